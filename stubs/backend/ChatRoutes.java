package backend;

/** The backend stand-in's calls for chat with teachers and the class (jobs H); data under "chat" in backend-data.json. */
final class ChatRoutes {

    private ChatRoutes() {
    }

    static void routes() {
    }
}
