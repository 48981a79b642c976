package cpw.mods.fml.common.network.simpleimpl;

/** Stand-in for FML's network message. */
public interface IMessage {
}
