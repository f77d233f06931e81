package server;

import static server.StubServer.obj;

/** The share link of the signed-in user (stand-in for the backend). */
public final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(StubServer s) {
        // The app's share page on this server, naming the user who shares it.
        s.route("/api/user/getShareInfo", r -> obj("share_url", s.url() + "share?uid=" + r.user().get("id").getAsInt()));
    }
}
