// Stand-in backend: the pages a card opens besides a format's (a person's, a tag's, a genre's tag
// distribution, an editorial aggregator's) and the rows of people, tags, genres and aggregators,
// each answer built from data/catalogue.json (see Catalogue for its formats and rows).
//
// What this part reads of catalogue.json:
//   people       [{id, name, path, description, rows: [row ids]}]
//   tags         [{id, title, path, rows: [row ids]}]
//   genres       [{id, title, path, rows: [row ids]}]   a genre's rows list its tags
//   aggregators  [{id, title, path, claim, description, rows: [row ids]}]
//   rows         a row whose id starts with "rp-" is served here: its items are the entries named by
//                its people, tags, genres and aggregators lists (in that order), paged by page and
//                size, and by its pageSize when the call gives no size; every other row is
//                Catalogue's (a page's rows of formats are plain catalogue rows without a channel).
// The API URLs (links are {href, pageType, url} as in Catalogue):
//   API/client/v1/page/face/{personId}        PageDTO (FACE)
//   API/client/v1/page/tag/{tagId}            PageTagGenreKeywordDTO (KEYWORD)
//   API/client/v1/page/genre[/{genreId}]      PageTagGenreKeywordDTO (GENRE): a genre's tags, or
//                                             without an id every genre
//   API/client/v1/page/aggregator/{id}        PageDTO (EDITORIALAGGREGATOR, a GRID of its first row)
//   API/client/v1/row/rp-{...}                RowDTO
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Pages {

    private static final String API = Catalogue.API;

    private final StubBackend backend;

    private Pages(StubBackend backend) {
        this.backend = backend;
    }

    /** Registered before Catalogue, whose row route takes every other row id. */
    static void register(StubBackend backend, Handlers handlers) {
        Pages p = new Pages(backend);
        backend.route("GET", "/client/v1/page/face/([^/]+)", (call, m) -> p.facePage(m.group(1)));
        backend.route("GET", "/client/v1/page/tag/([^/]+)", (call, m) -> p.tagPage("tags", m.group(1), "KEYWORD"));
        backend.route("GET", "/client/v1/page/genre/([^/]+)", (call, m) -> p.tagPage("genres", m.group(1), "GENRE"));
        backend.route("GET", "/client/v1/page/genre", (call, m) -> p.genresPage());
        backend.route("GET", "/client/v1/page/aggregator/([^/]+)", (call, m) -> p.aggregatorPage(m.group(1)));
        backend.route("GET", "/client/v1/row/(rp-[^/]+)", (call, m) -> p.row(m.group(1), call));
    }

    // --- handlers ---

    /** PageDTO of a person: name, description, picture and the rows of their formats. */
    private StubBackend.Reply facePage(String id) {
        JsonObject person = byId("people", id);
        if (person == null) {
            return Handlers.error(404, "not_found", "no face page " + id);
        }
        JsonObject page = page(id, Catalogue.str(person, "name"), "FACE", faceLink(person), person);
        page.addProperty("description", Catalogue.str(person, "description"));
        return Handlers.json(200, page);
    }

    /** PageTagGenreKeywordDTO of a tag (its formats' rows) or of a genre (the row of its tags). */
    private StubBackend.Reply tagPage(String list, String id, String pageType) {
        JsonObject tag = byId(list, id);
        if (tag == null) {
            return Handlers.error(404, "not_found", "no " + pageType.toLowerCase() + " page " + id);
        }
        return Handlers.json(200, page(id, Catalogue.str(tag, "title"), pageType, tagLink(list, tag), tag));
    }

    /** PageTagGenreKeywordDTO of every genre: the row of genres. */
    private StubBackend.Reply genresPage() {
        JsonObject all = new JsonObject();
        JsonArray rows = new JsonArray();
        rows.add("rp-genres");
        all.add("rows", rows);
        return Handlers.json(200, page("genres", "Genres", "GENRE", Catalogue.link(API + "/client/v1/page/genre", "GENRE", "/generos/"), all));
    }

    /** PageDTO of an editorial aggregator: title, claim, description and the grid of its first row. */
    private StubBackend.Reply aggregatorPage(String id) {
        JsonObject aggregator = byId("aggregators", id);
        if (aggregator == null) {
            return Handlers.error(404, "not_found", "no aggregator page " + id);
        }
        JsonObject page = page(id, Catalogue.str(aggregator, "title"), "EDITORIALAGGREGATOR", aggregatorLink(aggregator), aggregator);
        page.addProperty("description", Catalogue.str(aggregator, "description"));
        page.addProperty("claim", Catalogue.str(aggregator, "claim"));
        page.addProperty("aggregatorType", "GRID");
        page.addProperty("imageBlur", false);
        return Handlers.json(200, page);
    }

    /** RowDTO of people, tags, genres or aggregators, paged by page (from 0) and size (the row's pageSize, or all, without it). */
    private StubBackend.Reply row(String rowId, StubBackend.Call call) {
        JsonObject row = byId("rows", rowId);
        if (row == null) {
            return Handlers.error(404, "not_found", "no row " + rowId);
        }
        JsonArray items = new JsonArray();
        for (String list : new String[] {"people", "tags", "genres", "aggregators"}) {
            if (row.has(list)) {
                for (JsonElement id : row.getAsJsonArray(list)) {
                    items.add(item(list, byId(list, id.getAsString())));
                }
            }
        }
        int size = call.query.containsKey("size") ? Math.max(1, Integer.parseInt(call.query.get("size")))
                : row.has("pageSize") ? row.get("pageSize").getAsInt() : Math.max(1, items.size());
        return Catalogue.pagedRow(rowHead(row), items, size, call);
    }

    // --- building blocks ---

    /** The fields every page has, with the heads of the entry's rows. */
    private JsonObject page(String id, String title, String pageType, JsonObject self, JsonObject entry) {
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("title", title);
        page.addProperty("pageType", pageType);
        page.addProperty("seoTitle", title);
        page.addProperty("seoDescription", title);
        page.addProperty("metricType", pageType);
        page.addProperty("mainChannel", Catalogue.MAIN_CHANNEL);
        page.addProperty("publicationDate", 1700000000000L);
        page.addProperty("lastModifiedDate", 1700000000000L);
        page.add("image", Catalogue.image(id));
        page.add("self", self);
        JsonArray rows = new JsonArray();
        for (JsonElement rowId : entry.getAsJsonArray("rows")) {
            rows.add(rowHead(byId("rows", rowId.getAsString())));
        }
        page.add("rows", rows);
        return page;
    }

    /** RowDTO without items. */
    private static JsonObject rowHead(JsonObject row) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", Catalogue.str(row, "id"));
        dto.addProperty("href", API + "/client/v1/row/" + Catalogue.str(row, "id"));
        dto.addProperty("title", Catalogue.str(row, "title"));
        dto.addProperty("type", Catalogue.str(row, "type"));
        dto.addProperty("rowSize", "M");
        dto.addProperty("recommended", false);
        dto.addProperty("hideTitle", false);
        return dto;
    }

    /** RowItemDTO of a person (FACE), a tag (KEYWORD), a genre (GENRE) or an aggregator (EDITORIALAGGREGATOR). */
    private static JsonObject item(String list, JsonObject entry) {
        JsonObject link;
        String title;
        switch (list) {
            case "people":
                link = faceLink(entry);
                title = Catalogue.str(entry, "name");
                break;
            case "aggregators":
                link = aggregatorLink(entry);
                title = Catalogue.str(entry, "title");
                break;
            default:
                link = tagLink(list, entry);
                title = Catalogue.str(entry, "title");
        }
        JsonObject item = new JsonObject();
        item.addProperty("contentId", Catalogue.str(entry, "id"));
        item.addProperty("title", title);
        item.addProperty("type", link.get("pageType").getAsString());
        item.add("image", Catalogue.image(Catalogue.str(entry, "id")));
        item.add("link", link);
        item.addProperty("mainChannel", Catalogue.MAIN_CHANNEL);
        if (entry.has("description")) {
            item.addProperty("description", Catalogue.str(entry, "description"));
        }
        if (entry.has("claim")) {
            item.addProperty("claim", Catalogue.str(entry, "claim"));
        }
        item.addProperty("open", true);
        return item;
    }

    /** The link of an entry of people, tags, genres or aggregators (Catalogue resolves web paths with it). */
    static JsonObject link(String list, JsonObject entry) {
        switch (list) {
            case "people":
                return faceLink(entry);
            case "aggregators":
                return aggregatorLink(entry);
            default:
                return tagLink(list, entry);
        }
    }

    private static JsonObject faceLink(JsonObject person) {
        return Catalogue.link(API + "/client/v1/page/face/" + Catalogue.str(person, "id"), "FACE", Catalogue.str(person, "path"));
    }

    private static JsonObject tagLink(String list, JsonObject tag) {
        boolean genre = list.equals("genres");
        return Catalogue.link(API + "/client/v1/page/" + (genre ? "genre/" : "tag/") + Catalogue.str(tag, "id"),
                genre ? "GENRE" : "KEYWORD", Catalogue.str(tag, "path"));
    }

    private static JsonObject aggregatorLink(JsonObject aggregator) {
        return Catalogue.link(API + "/client/v1/page/aggregator/" + Catalogue.str(aggregator, "id"), "EDITORIALAGGREGATOR",
                Catalogue.str(aggregator, "path"));
    }

    private JsonObject byId(String listName, String id) {
        for (JsonElement element : backend.object("catalogue").getAsJsonArray(listName)) {
            if (id.equals(Catalogue.str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
