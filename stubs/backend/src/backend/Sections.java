// Stand-in backend: the calls the menu's pages make beyond the home page, built from
// data/catalogue.json, data/channels.json and the session's user:
//   /client/v1/row/following          RowDTO: the formats the session's user follows (the user's
//                                     "following" list of format ids in users.json; none without it)
//   /client/v1/page/section/{channel} PageDTO of a channel's "last 7 days" section: the channel's
//                                     episode rows (their items come with Catalogue's row call)
// A channel page's linkU7D points at API/client/v1/page/section/{channelId} (pageType CHANNEL: the app
// knows no SECTION page type and drops such a link).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Sections {

    private final StubBackend backend;
    private final Handlers handlers;

    private Sections(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Sections s = new Sections(backend, handlers);
        // my zone's following row (MyZoneViewModel.BASE_URL_FOLLOWING)
        backend.route("GET", "/client/v1/row/following", (call, m) -> s.following(call));
        // SectionUseCase.getSectionPage on the channel page's linkU7D
        backend.route("GET", "/client/v1/page/section/([^/]+)", (call, m) -> s.lastSevenDays(m.group(1)));
    }

    /** RowDTO of the followed formats; a logged-out call is a 401. */
    private StubBackend.Reply following(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonArray items = new JsonArray();
        JsonArray followed = user.has("following") ? user.getAsJsonArray("following") : new JsonArray();
        for (JsonElement id : followed) {
            JsonObject format = format(id.getAsString());
            if (format != null) {
                items.add(formatItem(format));
            }
        }
        JsonObject row = row("following", Catalogue.API + "/client/v1/row/following", "Following", "FORMAT", items);
        return Handlers.json(200, row);
    }

    /** PageDTO of the channel's last 7 days; an unknown channel is a 404. */
    private StubBackend.Reply lastSevenDays(String channelId) {
        JsonObject channel = null;
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            if (channelId.equals(Catalogue.str(element.getAsJsonObject(), "id"))) {
                channel = element.getAsJsonObject();
            }
        }
        if (channel == null) {
            return Handlers.error(404, "not_found", "no section " + channelId);
        }
        String href = Catalogue.API + "/client/v1/page/section/" + channelId;
        String url = Catalogue.str(channel, "path") + "ultimos-7-dias/";
        JsonArray rows = new JsonArray();
        for (JsonElement element : catalogue("rows")) {
            JsonObject row = element.getAsJsonObject();
            if (channelId.equals(Catalogue.str(row, "channel")) && row.has("episodes")) {
                rows.add(rowHead(row));
            }
        }
        String title = "Last 7 days";
        JsonObject page = new JsonObject();
        page.addProperty("id", "u7d-" + channelId);
        page.addProperty("title", title);
        page.addProperty("description", "Episodes of " + Catalogue.str(channel, "title") + " you can catch up on");
        page.addProperty("pageType", "SECTION");
        page.addProperty("mainChannel", channelId);
        page.addProperty("seoTitle", title);
        page.addProperty("metricType", "SECTION");
        page.addProperty("publicationDate", 1700000000000L);
        page.addProperty("lastModifiedDate", 1700000000000L);
        page.add("image", Catalogue.image(Catalogue.str(channel, "slug")));
        page.add("self", Catalogue.link(href, "CHANNEL", url));
        page.add("rows", rows);
        return Handlers.json(200, page);
    }

    // --- building blocks ---

    /** RowDTO with all its items on one page. */
    private static JsonObject row(String id, String href, String title, String type, JsonArray items) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("href", href);
        row.addProperty("title", title);
        row.addProperty("type", type);
        row.addProperty("rowSize", "M");
        row.addProperty("recommended", false);
        row.addProperty("hideTitle", false);
        row.add("itemRows", items);
        JsonObject info = new JsonObject();
        info.addProperty("first", true);
        info.addProperty("last", true);
        info.addProperty("hasNext", false);
        info.addProperty("hasPrevious", false);
        info.addProperty("pageNumber", 0);
        info.addProperty("totalElements", items.size());
        info.addProperty("totalPages", 1);
        row.add("pageInfo", info);
        return row;
    }

    /** RowDTO without items, as a page lists the rows that Catalogue serves. */
    private static JsonObject rowHead(JsonObject row) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", Catalogue.str(row, "id"));
        dto.addProperty("href", Catalogue.API + "/client/v1/row/" + Catalogue.str(row, "id"));
        dto.addProperty("title", Catalogue.str(row, "title"));
        dto.addProperty("type", Catalogue.str(row, "type"));
        dto.addProperty("rowSize", row.has("rowSize") ? Catalogue.str(row, "rowSize") : "M");
        dto.addProperty("recommended", false);
        dto.addProperty("hideTitle", false);
        return dto;
    }

    /** RowItemDTO of a format. */
    private JsonObject formatItem(JsonObject format) {
        JsonObject item = new JsonObject();
        item.addProperty("contentId", Catalogue.str(format, "id"));
        item.addProperty("title", Catalogue.str(format, "title"));
        item.addProperty("subTitle", Catalogue.str(format, "genre"));
        item.addProperty("type", "FORMAT");
        item.add("image", Catalogue.image(Catalogue.str(format, "id")));
        item.add("link", formatLink(format));
        item.addProperty("mainChannel", Catalogue.str(format, "channel"));
        item.addProperty("description", Catalogue.str(format, "description"));
        item.addProperty("formatID", Catalogue.str(format, "id"));
        item.addProperty("open", Catalogue.open(backend, format));
        return item;
    }

    private static JsonObject formatLink(JsonObject format) {
        return Catalogue.link(Catalogue.API + "/client/v1/page/format/" + Catalogue.str(format, "id"), "FORMAT",
                Catalogue.str(format, "path"));
    }

    private JsonObject format(String id) {
        for (JsonElement element : catalogue("formats")) {
            if (id.equals(Catalogue.str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray catalogue(String name) {
        JsonElement list = backend.object("catalogue").get(name);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }
}
