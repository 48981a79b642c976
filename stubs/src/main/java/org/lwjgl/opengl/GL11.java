package org.lwjgl.opengl;

/** Stand-in for LWJGL's OpenGL 1.1 binding, a renderer: every call does nothing. */
public class GL11 {
    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }
}
