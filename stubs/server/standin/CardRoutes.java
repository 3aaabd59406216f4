package standin;

/** Stand-in server routes: Card. */
public final class CardRoutes {
    private CardRoutes() {
    }

    public static void register(StandInServer s) {
    }
}
