package net.minecraft.event;

/** Stand-in for Minecraft's chat click event. */
public class ClickEvent {
    /**
     * Only OPEN_URL, of the game's several actions.
     */
    public enum Action {
        OPEN_URL
    }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }
}
