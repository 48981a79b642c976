/*
 * Drives one client through three connects to check the warning that replaces connecting to one
 * host: its text and two buttons, that button 1 continues to that host, that button 0 connects to
 * the official address instead, and that another host connects with no warning.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FakeServerWarningScreenTest {
    /**
     * Splitting with limit -1 keeps trailing empty pieces, so "a[x]b[x]" splits into three pieces,
     * two matches; quote makes the brackets literal.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void unofficialServerShowsTheWarningWhoseButtonsConnectOnOrToTheOfficialServer() throws Exception {
        GameClient client = new GameClient().start();
        client.send("connect playfiskheroes.net");
        client.send("click 1");
        client.send("connect playfiskheroes.net");
        client.send("click 0");
        client.send("connect other.example");
        String output = client.close();

        // Each of the two connects to the host is intercepted, not only the first.
        assertEquals(2, count(output, "[Screen] FakeServerWarningScreen"));
        assertTrue(output.contains("You are trying to connect to an unofficial server.\n"));
        assertTrue(output.contains("[Button 0] Join Official Server\n[Button 1] Continue to Server\n"));
        assertEquals(1, count(output, "Connected to playfiskheroes.net:25565"));
        int continued = output.indexOf("Connected to playfiskheroes.net:25565");
        int official = output.indexOf("Connected to heroes.fiskmods.com:25565");
        int other = output.indexOf("Connected to other.example:25565");
        // This order shows button 1 connected to the host and button 0 to the official address,
        // and that the last connect went straight through.
        assertTrue(0 < continued && continued < official && official < other);
        assertEquals(2, count(output.substring(0, official), "[Screen] FakeServerWarningScreen"));
    }
}
