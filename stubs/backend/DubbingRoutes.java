package backend;

/** The backend stand-in's calls for my books, the dubbing circle and rankings (jobs F); data under "dubbing" in backend-data.json. */
final class DubbingRoutes {

    private DubbingRoutes() {
    }

    static void routes() {
    }
}
