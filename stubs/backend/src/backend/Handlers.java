// Stand-in backend: the handlers, one per call that the app makes, area by area.
package backend;

final class Handlers {

    private Handlers() {
    }

    static void register(StubBackend backend) {
    }
}
