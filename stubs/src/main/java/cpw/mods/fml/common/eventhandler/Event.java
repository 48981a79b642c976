package cpw.mods.fml.common.eventhandler;

/** Stand-in for FML's event base. */
public class Event {
}
