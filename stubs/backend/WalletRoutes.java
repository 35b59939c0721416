package backend;

/** The backend stand-in's calls for wallet, stars, exchange codes and addresses (jobs J); data under "wallet" in backend-data.json. */
final class WalletRoutes {

    private WalletRoutes() {
    }

    static void routes() {
    }
}
