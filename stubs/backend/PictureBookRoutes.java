package backend;

/** The backend stand-in's calls for the picture-book hall (jobs E); data under "pictureBooks" in backend-data.json. */
final class PictureBookRoutes {

    private PictureBookRoutes() {
    }

    static void routes() {
    }
}
