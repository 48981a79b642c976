package cpw.mods.fml.common.network.simpleimpl;

/** Stand-in for FML's network channel: a message to the server is printed. */
public class SimpleNetworkWrapper {
    public void sendToServer(IMessage message) {
        System.out.println("[Network] Sent " + message.getClass().getSimpleName() + " to the server");
    }
}
