package standin;

/** Stand-in server routes: Sale. */
public final class SaleRoutes {
    private SaleRoutes() {
    }

    public static void register(StandInServer s) {
    }
}
