// Stand-in backend: search (SearchService), each answer built from data/catalogue.json and the
// request.
//
//   /client/v1/page/search                       SearchServiceDTO: the search filters, a row each
//                                                (shows, episodes, clips, people: the order the
//                                                app labels them in) with the href of its results
//   API/client/v1/search/{kind}?text=&page=&size=&sortType=
//                                                RowDTO: the catalogue's items of that kind whose
//                                                title holds the text (any case; an episode or a
//                                                clip also by its format's title), by title for
//                                                sortType AZ, paged by page (from 0) and size
// Kinds: Format (catalogue formats), Episode (their seasons' episodes), Clip (their clips, as
// Clips serves them), Character (catalogue "people" [{id, name, path}] where the data set has them).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Search {

    private static final String[][] KINDS = {
            {"Format", "FORMAT"}, {"Episode", "EPISODE"}, {"Clip", "VIDEO"}, {"Character", "CHARACTER"}};

    private final StubBackend backend;

    private Search(StubBackend backend) {
        this.backend = backend;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Search s = new Search(backend);
        // SearchService.getSearchPage
        backend.route("GET", "/client/v1/page/search", (call, m) -> Handlers.json(200, s.searchPage()));
        // SearchService.search on a filter's href
        backend.route("GET", "/client/v1/search/([^/]+)", (call, m) -> s.search(m.group(1), call));
    }

    /** SearchServiceDTO: a row per filter, each with its results' href. */
    private JsonObject searchPage() {
        JsonArray rows = new JsonArray();
        for (String[] kind : KINDS) {
            JsonObject row = new JsonObject();
            row.addProperty("href", Catalogue.API + "/client/v1/search/" + kind[0]);
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("rows", rows);
        return page;
    }

    /** RowDTO of the items of one kind that match the text, paged. */
    private StubBackend.Reply search(String kind, StubBackend.Call call) {
        String type = null;
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                type = k[1];
            }
        }
        if (type == null) {
            return Handlers.error(404, "not_found", "no search " + kind);
        }
        String text = call.query.getOrDefault("text", "").toLowerCase(Locale.ROOT);
        JsonObject catalogue = backend.object("catalogue");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement f : catalogue.getAsJsonArray("formats")) {
            JsonObject format = f.getAsJsonObject();
            if (kind.equals("Format") && matches(format, "title", text)) {
                items.add(formatItem(format));
            }
            for (JsonElement s : format.getAsJsonArray("seasons")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject episode = e.getAsJsonObject();
                    if (kind.equals("Episode") && (matches(episode, "title", text) || matches(format, "title", text))) {
                        items.add(episodeItem(format, s.getAsJsonObject(), episode));
                    }
                }
            }
            for (JsonElement c : Clips.clips(format)) {
                if (kind.equals("Clip") && (matches(c.getAsJsonObject(), "title", text) || matches(format, "title", text))) {
                    items.add(clipItem(format, c.getAsJsonObject()));
                }
            }
        }
        if (kind.equals("Character") && catalogue.has("people")) {
            for (JsonElement p : catalogue.getAsJsonArray("people")) {
                if (matches(p.getAsJsonObject(), "name", text)) {
                    items.add(personItem(p.getAsJsonObject()));
                }
            }
        }
        if ("AZ".equals(call.query.get("sortType"))) {
            items.sort(Comparator.comparing(item -> Catalogue.str(item, "title")));
        }
        int total = items.size();
        int size = call.query.containsKey("size") ? Math.max(1, Integer.parseInt(call.query.get("size"))) : Math.max(1, total);
        int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 0;
        int pages = Math.max(1, (total + size - 1) / size);
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i < Math.min(total, (page + 1) * size); i++) {
            pageItems.add(items.get(i));
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("id", "search-" + kind);
        dto.addProperty("href", Catalogue.API + "/client/v1/search/" + kind);
        dto.addProperty("title", kind);
        dto.addProperty("type", type);
        dto.addProperty("rowSize", "M");
        dto.addProperty("recommended", false);
        dto.addProperty("hideTitle", true);
        dto.add("itemRows", pageItems);
        JsonObject info = new JsonObject();
        info.addProperty("first", page == 0);
        info.addProperty("last", page >= pages - 1);
        info.addProperty("hasNext", page < pages - 1);
        info.addProperty("hasPrevious", page > 0);
        info.addProperty("pageNumber", page);
        info.addProperty("totalElements", total);
        info.addProperty("totalPages", pages);
        dto.add("pageInfo", info);
        return Handlers.json(200, dto);
    }

    private static boolean matches(JsonObject object, String field, String text) {
        String value = Catalogue.str(object, field);
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    /** RowItemDTO of a format, as the catalogue's rows give it. */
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
        item.addProperty("genre", Catalogue.str(format, "genre"));
        item.addProperty("ageRating", Catalogue.str(format, "ageRating"));
        item.addProperty("productionYear", Catalogue.str(format, "year"));
        item.addProperty("formatID", Catalogue.str(format, "id"));
        item.addProperty("open", Catalogue.open(backend, format));
        return item;
    }

    /** RowItemDTO of an episode, as the catalogue's rows give it. */
    private JsonObject episodeItem(JsonObject format, JsonObject season, JsonObject episode) {
        String id = Catalogue.str(episode, "id");
        JsonObject item = new JsonObject();
        item.addProperty("contentId", id);
        item.addProperty("title", Catalogue.str(episode, "title"));
        item.addProperty("subTitle", Catalogue.str(format, "title"));
        item.addProperty("type", "EPISODE");
        item.add("image", Catalogue.image(id));
        item.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/episode/" + id, "EPISODE",
                Catalogue.str(format, "path") + "temporada-" + season.get("number").getAsInt() + "/" + id + "/"));
        item.addProperty("mainChannel", Catalogue.str(format, "channel"));
        item.addProperty("duration", episode.get("duration").getAsFloat());
        item.addProperty("description", Catalogue.str(episode, "description"));
        item.addProperty("captionText", Catalogue.str(season, "title"));
        item.addProperty("lowercaseText", "Episode " + episode.get("number").getAsInt());
        item.addProperty("formatID", Catalogue.str(format, "id"));
        item.add("linkFormat", formatLink(format));
        item.addProperty("open", Catalogue.open(backend, format));
        return item;
    }

    /** RowItemDTO of a clip, whose link is the clip's page (VIDEO), which plays it. */
    private JsonObject clipItem(JsonObject format, JsonObject clip) {
        String id = Catalogue.str(clip, "id");
        JsonObject item = new JsonObject();
        item.addProperty("contentId", id);
        item.addProperty("title", Catalogue.str(clip, "title"));
        item.addProperty("subTitle", Catalogue.str(format, "title"));
        item.addProperty("type", "VIDEO");
        item.add("image", Catalogue.image(id));
        item.add("link", Clips.link(format, clip));
        item.addProperty("mainChannel", Catalogue.str(format, "channel"));
        item.addProperty("duration", clip.get("duration").getAsFloat());
        item.addProperty("description", Catalogue.str(clip, "description"));
        item.addProperty("formatID", Catalogue.str(format, "id"));
        item.add("linkFormat", formatLink(format));
        item.addProperty("open", Catalogue.open(backend, format));
        return item;
    }

    /** RowItemDTO of a person, whose link is the person's (face) page. */
    private static JsonObject personItem(JsonObject person) {
        String id = Catalogue.str(person, "id");
        JsonObject item = new JsonObject();
        item.addProperty("contentId", id);
        item.addProperty("title", Catalogue.str(person, "name"));
        item.addProperty("type", "CHARACTER");
        item.add("image", Catalogue.image(id));
        item.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/face/" + id, "FACE", Catalogue.str(person, "path")));
        item.addProperty("open", true);
        return item;
    }

    private static JsonObject formatLink(JsonObject format) {
        return Catalogue.link(Catalogue.API + "/client/v1/page/format/" + Catalogue.str(format, "id"), "FORMAT",
                Catalogue.str(format, "path"));
    }
}
