// Stand-in backend: the catalogue (AtresplayerService's pages, rows, channel and category lists,
// live channels: what each channel airs now, from the guide's day in Guide), each answer built from
// data/catalogue.json and data/channels.json.
//
// The data set, plain for every handler that reads it:
//   channels.json     [{id, slug, title, color, eventId, main, kidz, path}]: path is the channel's web
//                     path ("/" for the main channel, 5a6b32667ed1a834493ec03b, which the app names).
//   catalogue.json    {categories: [{id, title, path, packages?}],
//                      formats: [{id, title, channel, category, path, description, genre, ageRating,
//                                 year, seasons: [{id, title, number,
//                                                  episodes: [{id, title, number, duration, description}]}]}],
//                      rows: [{id, title, type, channel, category?, rowSize?, formats: [ids] | episodes: [ids]}]}
//   properties.json   premiumPageIDs: the ids of the premium categories.
// A category's packages (ids of packages.json) open its formats: those are paid content, served
// with open false (premium, on the pages), and only a user who holds one of the packages gets
// their player video (Media); the rest are free, open true.
//
// Every link the JSON carries is a LinkDTO {href, pageType, url}: href the absolute API URL on
// API (the backend.origin interceptor sends it here), url the web path. The API URLs:
//   API/client/v1/page/channel/{channelId}[?categoryId={categoryId}]  a channel page (a category's
//                                                                    link is its channel page with
//                                                                    ?categoryId=, as the app asks
//                                                                    for the originals)
//   API/client/v1/row/{rowId}?page=&size=                            a row's items, paged
//   API/client/v1/page/format/{formatId}, API/client/v1/page/episode/{episodeId},
//   API/client/v1/page/live/{channelId}                              the pages the cards point at
//   API/client/v1/info/channels, API/client/v1/info/categories       the page's channels / categories
//   offers.json       {packageId: {description, termsAndConditions, configs: [{id, price}]}}: the texts
//                     and price of the offer of a package.
// /purchases/v1/offers/available lists an offer (type OFFER) for each package of offers.json the
// user lacks; a channel page's OFFERS row (a row of catalogue.json without items) shows them.
// A channel page's rows are the rows of that channel without a category (with ?categoryId=, those
// of that category); their items come with the row's own call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Catalogue {

    /** The product's api host, as the app names it. */
    static final String API = "https://api.streaming.example";
    /** Where the catalogue's artwork lives. */
    static final String IMAGES = "https://static.streamapp.example/catalogue/";
    static final String MAIN_CHANNEL = "5a6b32667ed1a834493ec03b";

    private final StubBackend backend;
    private final Handlers handlers;

    private Catalogue(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Catalogue c = new Catalogue(backend, handlers);
        // AtresplayerService.getPageByHref / getPageHref
        backend.route("GET", "/client/v1/url", (call, m) -> c.pageHref(call));
        // getChannelPage on a channel's page
        backend.route("GET", "/client/v1/page/channel/([^/]+)", (call, m) -> c.channelPage(m.group(1), call.query.get("categoryId")));
        // getLiveChannels
        backend.route("GET", "/client/v1/row/live", (call, m) -> c.liveChannels());
        // getRow / getRowBySize
        backend.route("GET", "/client/v1/row/([^/]+)", (call, m) -> c.row(m.group(1), call));
        // getChannelLinks, getCategories (the page's channels and categories URLs)
        backend.route("GET", "/client/v1/info/channels", (call, m) -> Handlers.json(200, c.channelLinks()));
        backend.route("GET", "/client/v1/info/categories", (call, m) -> Handlers.json(200, c.categoryLinks()));
        // CheckoutOffersApi, which a channel page waits for (its OFFERS rows)
        backend.route("GET", "/purchases/v1/offers/available", (call, m) -> Handlers.json(200, c.offers(call)));
    }

    // --- handlers ---

    /** PageHrefDTO: the API page a web path (href) maps to (a channel's live path, its path + "directo/" or
     * "/directos/" + its slug, to its live page as LIVE_CHANNEL), or a format's (episode's) page by formatId. */
    private StubBackend.Reply pageHref(StubBackend.Call call) {
        JsonObject link = null;
        String href = call.query.get("href");
        String formatId = call.query.get("formatId");
        if (href != null) {
            link = linkByPath(href);
        } else if (formatId != null) {
            JsonObject format = byId("formats", formatId);
            link = format == null ? null : formatLink(format);
            String season = call.query.get("seasonNumber");
            String episode = call.query.get("episodeNumber");
            if (format != null && season != null && episode != null) {
                JsonObject e = episodeByNumber(format, Integer.parseInt(season), Integer.parseInt(episode));
                link = e == null ? null : episodeLink(format, seasonOf(format, e), e);
            }
        }
        if (link == null) {
            return Handlers.error(404, "not_found", "no page for " + (href != null ? href : formatId));
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("redirect", false);
        dto.addProperty("pageType", link.get("pageType").getAsString());
        dto.addProperty("jsonld", "");
        dto.addProperty("href", link.get("href").getAsString());
        dto.addProperty("url", link.get("url").getAsString());
        return Handlers.json(200, dto);
    }

    /** PageDTO of a channel: its rows (with ?categoryId= those of the category), links and lists. */
    private StubBackend.Reply channelPage(String channelId, String categoryId) {
        JsonObject channel = channel(channelId);
        JsonObject category = categoryId == null ? null : byId("categories", categoryId);
        if (channel == null || (categoryId != null && category == null)) {
            return Handlers.error(404, "not_found", "no channel page " + channelId + (categoryId == null ? "" : "?categoryId=" + categoryId));
        }
        String title = category == null ? str(channel, "title") : str(category, "title");
        JsonObject page = new JsonObject();
        page.addProperty("id", category == null ? channelId : categoryId);
        page.addProperty("title", title);
        page.addProperty("pageType", category == null ? "CHANNEL" : "CATEGORY");
        page.addProperty("mainChannel", channelId);
        page.addProperty("seoTitle", title);
        page.addProperty("metricType", category == null ? "CHANNEL" : "CATEGORY");
        page.addProperty("open", category == null || !category.has("packages"));
        page.addProperty("premium", category != null && category.has("packages"));
        page.addProperty("publicationDate", 1700000000000L);
        page.addProperty("lastModifiedDate", 1700000000000L);
        page.add("image", image(str(channel, "slug")));
        page.add("self", category == null ? channelLink(channel) : categoryLink(category));
        page.addProperty("channels", API + "/client/v1/info/channels");
        page.addProperty("categories", API + "/client/v1/info/categories");
        page.add("linkLive", link(API + "/client/v1/page/live/" + channelId, "LIVE", str(channel, "path") + "directo/"));
        page.add("linkProgramming", link(API + "/client/v1/page/programming/", "PROGRAMMING", "/programacion/"));
        page.add("linkU7D", link(API + "/client/v1/page/section/" + channelId, "CHANNEL", str(channel, "path") + "ultimos-7-dias/"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : list("rows")) {
            JsonObject row = element.getAsJsonObject();
            if (channelId.equals(str(row, "channel")) && equal(categoryId, str(row, "category"))) {
                rows.add(rowHead(row));
            }
        }
        page.add("rows", rows);
        return Handlers.json(200, page);
    }

    /** RowDTO with its items, paged by page (from 0) and size (all items without it). */
    private StubBackend.Reply row(String rowId, StubBackend.Call call) {
        JsonObject row = byId("rows", rowId);
        if (row == null) {
            return Handlers.error(404, "not_found", "no row " + rowId);
        }
        JsonArray items = new JsonArray();
        if (row.has("formats")) {
            for (JsonElement id : row.getAsJsonArray("formats")) {
                items.add(formatItem(byId("formats", id.getAsString())));
            }
        }
        if (row.has("episodes")) {
            for (JsonElement id : row.getAsJsonArray("episodes")) {
                items.add(episodeItem(id.getAsString()));
            }
        }
        int size = call.query.containsKey("size") ? Math.max(1, Integer.parseInt(call.query.get("size"))) : Math.max(1, items.size());
        return pagedRow(rowHead(row), items, size, call);
    }

    /** dto, a row's head, as a RowDTO holding the page of items that the call's page (from 0) asks for, with its pageInfo. */
    static StubBackend.Reply pagedRow(JsonObject dto, JsonArray items, int size, StubBackend.Call call) {
        int total = items.size();
        int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 0;
        int pages = Math.max(1, (total + size - 1) / size);
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i < Math.min(total, (page + 1) * size); i++) {
            pageItems.add(items.get(i));
        }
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

    /** LiveChannelListDTO: the programme each channel airs now, as the guide lays out its day (Guide.onAir). */
    private StubBackend.Reply liveChannels() {
        long now = System.currentTimeMillis();
        JsonArray items = new JsonArray();
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            JsonObject channel = element.getAsJsonObject();
            JsonObject item = Guide.onAir(backend, channel, now);
            if (item == null) {
                continue;
            }
            item.addProperty("contentId", "live-" + str(channel, "id"));
            item.add("link", link(API + "/client/v1/page/live/" + str(channel, "id"), "LIVE", str(channel, "path") + "directo/"));
            item.addProperty("logoURL", Handlers.STATIC_BASE + str(channel, "slug") + "/logo.png");
            items.add(item);
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("type", "LIVE_CHANNEL");
        dto.addProperty("title", "Live now");
        dto.addProperty("href", API + "/client/v1/row/live");
        dto.addProperty("rowSize", "M");
        dto.add("link", link(API + "/client/v1/row/live", "LIVE", "/directos/"));
        dto.add("itemRows", items);
        return Handlers.json(200, dto);
    }

    /** List of ChannelLinkDTO. */
    private JsonArray channelLinks() {
        JsonArray channels = new JsonArray();
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            JsonObject channel = element.getAsJsonObject();
            JsonObject dto = new JsonObject();
            dto.addProperty("id", str(channel, "id"));
            dto.addProperty("title", str(channel, "title"));
            dto.add("link", channelLink(channel));
            channels.add(dto);
        }
        return channels;
    }

    /** List of CategoryDTO. */
    private JsonArray categoryLinks() {
        JsonArray categories = new JsonArray();
        for (JsonElement element : list("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject dto = new JsonObject();
            dto.addProperty("title", str(category, "title"));
            dto.add("link", categoryLink(category));
            categories.add(dto);
        }
        return categories;
    }

    /** List of CheckoutOfferDTO: an offer for each package of offers.json that the session's user lacks, with its texts and price. */
    private JsonArray offers(StubBackend.Call call) {
        JsonObject user = handlers.sessionUser(call);
        JsonArray offers = new JsonArray();
        for (JsonElement element : backend.data("packages").getAsJsonArray()) {
            JsonObject pkg = element.getAsJsonObject();
            JsonObject texts = backend.object("offers").getAsJsonObject(str(pkg, "id"));
            if (texts == null || user != null && user.getAsJsonArray("packages").contains(pkg.get("id"))) {
                continue;
            }
            JsonObject offer = new JsonObject();
            for (String field : new String[] {"id", "name", "title", "premium", "fields"}) {
                offer.add(field, pkg.get(field));
            }
            offer.addProperty("type", "OFFER");
            offer.addProperty("trial", false);
            for (String field : new String[] {"description", "termsAndConditions", "configs"}) {
                offer.add(field, texts.get(field));
            }
            JsonArray ids = new JsonArray();
            ids.add(pkg.get("id"));
            offer.add("packageIds", ids);
            offers.add(offer);
        }
        return offers;
    }

    // --- building blocks ---

    /** RowDTO without items: what a page lists of its rows. */
    private JsonObject rowHead(JsonObject row) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", str(row, "id"));
        dto.addProperty("href", API + "/client/v1/row/" + str(row, "id"));
        dto.addProperty("title", str(row, "title"));
        dto.addProperty("type", str(row, "type"));
        dto.addProperty("rowSize", row.has("rowSize") ? str(row, "rowSize") : "M");
        dto.addProperty("recommended", false);
        dto.addProperty("hideTitle", false);
        return dto;
    }

    /** RowItemDTO of a format. */
    private JsonObject formatItem(JsonObject format) {
        JsonObject item = new JsonObject();
        item.addProperty("contentId", str(format, "id"));
        item.addProperty("title", str(format, "title"));
        item.addProperty("subTitle", str(format, "genre"));
        item.addProperty("type", "FORMAT");
        item.add("image", image(str(format, "id")));
        item.add("link", formatLink(format));
        item.addProperty("mainChannel", str(format, "channel"));
        item.addProperty("description", str(format, "description"));
        item.addProperty("genre", str(format, "genre"));
        item.addProperty("ageRating", str(format, "ageRating"));
        item.addProperty("productionYear", str(format, "year"));
        item.addProperty("formatID", str(format, "id"));
        item.addProperty("open", open(backend, format));
        return item;
    }

    /** RowItemDTO of an episode. */
    private JsonObject episodeItem(String episodeId) {
        JsonObject format = formatOfEpisode(episodeId);
        JsonObject episode = episode(format, episodeId);
        JsonObject season = seasonOf(format, episode);
        JsonObject item = new JsonObject();
        item.addProperty("contentId", episodeId);
        item.addProperty("title", str(episode, "title"));
        item.addProperty("subTitle", str(format, "title"));
        item.addProperty("type", "EPISODE");
        item.add("image", image(episodeId));
        item.add("link", episodeLink(format, season, episode));
        item.addProperty("mainChannel", str(format, "channel"));
        item.addProperty("duration", episode.get("duration").getAsFloat());
        item.addProperty("description", str(episode, "description"));
        item.addProperty("captionText", str(season, "title"));
        item.addProperty("lowercaseText", "Episode " + episode.get("number").getAsInt());
        item.addProperty("formatID", str(format, "id"));
        item.add("linkFormat", formatLink(format));
        item.addProperty("open", open(backend, format));
        return item;
    }

    private JsonObject channelLink(JsonObject channel) {
        return link(API + "/client/v1/page/channel/" + str(channel, "id"), "CHANNEL", str(channel, "path"));
    }

    private JsonObject categoryLink(JsonObject category) {
        return link(API + "/client/v1/page/channel/" + MAIN_CHANNEL + "?categoryId=" + str(category, "id"), "CATEGORY", str(category, "path"));
    }

    private static JsonObject formatLink(JsonObject format) {
        return link(API + "/client/v1/page/format/" + str(format, "id"), "FORMAT", str(format, "path"));
    }

    private static JsonObject episodeLink(JsonObject format, JsonObject season, JsonObject episode) {
        return link(API + "/client/v1/page/episode/" + str(episode, "id"), "EPISODE",
                str(format, "path") + "temporada-" + season.get("number").getAsInt() + "/" + str(episode, "id") + "/");
    }

    /** The page link of a web path: a channel's, its live channel's, a category's, a format's, an episode's, a
     * person's, a tag's, a genre's or an aggregator's. */
    private JsonObject linkByPath(String path) {
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            if (path.equals(str(element.getAsJsonObject(), "path"))) {
                return channelLink(element.getAsJsonObject());
            }
            if (path.equals(str(element.getAsJsonObject(), "path") + "directo/") || path.equals("/directos/" + str(element.getAsJsonObject(), "slug"))) {
                return link(API + "/client/v1/page/live/" + str(element.getAsJsonObject(), "id"), "LIVE_CHANNEL", path);
            }
        }
        for (JsonElement element : list("categories")) {
            if (path.equals(str(element.getAsJsonObject(), "path"))) {
                return categoryLink(element.getAsJsonObject());
            }
        }
        for (JsonElement element : list("formats")) {
            JsonObject format = element.getAsJsonObject();
            if (path.equals(str(format, "path"))) {
                return formatLink(format);
            }
            if (Clips.linkByPath(format, path) != null) {
                return Clips.linkByPath(format, path);
            }
            for (JsonElement s : format.getAsJsonArray("seasons")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject link = episodeLink(format, s.getAsJsonObject(), e.getAsJsonObject());
                    if (path.equals(link.get("url").getAsString())) {
                        return link;
                    }
                }
            }
        }
        for (String entries : new String[] {"people", "tags", "genres", "aggregators"}) {
            for (JsonElement element : list(entries)) {
                if (path.equals(str(element.getAsJsonObject(), "path"))) {
                    return Pages.link(entries, element.getAsJsonObject());
                }
            }
        }
        return null;
    }

    static JsonObject link(String href, String pageType, String url) {
        JsonObject link = new JsonObject();
        link.addProperty("href", href);
        link.addProperty("pageType", pageType);
        link.addProperty("url", url);
        return link;
    }

    /** ImageDTO whose variants are files named after the item. */
    static JsonObject image(String name) {
        JsonObject images = new JsonObject();
        for (String variant : new String[] {"HORIZONTAL", "HORIZONTAL_CLEAN", "VERTICAL", "VERTICAL_CLEAN", "CHARACTER"}) {
            JsonObject item = new JsonObject();
            item.addProperty("path", IMAGES + name + "/" + variant.toLowerCase() + ".jpg");
            images.add(variant, item);
        }
        JsonObject image = new JsonObject();
        image.addProperty("alt", name);
        image.addProperty("title", name);
        image.add("images", images);
        return image;
    }

    // --- data set look-ups ---

    /** The ids of the packages that open a format's content: its category's, none for free content. */
    static JsonArray packages(StubBackend backend, JsonObject format) {
        for (JsonElement element : backend.object("catalogue").getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.has("packages") && category.get("id").getAsString().equals(str(format, "category"))) {
                return category.getAsJsonArray("packages");
            }
        }
        return new JsonArray();
    }

    /** Whether a format's content is free (no package opens it). */
    static boolean open(StubBackend backend, JsonObject format) {
        return packages(backend, format).isEmpty();
    }

    /** Whether the user (null when logged out) may play a format's content: it is free, or the user holds a package that opens it. */
    static boolean entitled(StubBackend backend, JsonObject user, JsonObject format) {
        JsonArray packages = packages(backend, format);
        if (packages.isEmpty()) {
            return true;
        }
        if (user == null) {
            return false;
        }
        for (JsonElement id : user.getAsJsonArray("packages")) {
            if (packages.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray list(String name) {
        return backend.object("catalogue").getAsJsonArray(name);
    }

    private JsonObject byId(String listName, String id) {
        for (JsonElement element : list(listName)) {
            if (id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject channel(String id) {
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            if (id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject formatOfEpisode(String episodeId) {
        for (JsonElement element : list("formats")) {
            if (episode(element.getAsJsonObject(), episodeId) != null) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject episode(JsonObject format, String episodeId) {
        for (JsonElement s : format.getAsJsonArray("seasons")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                if (episodeId.equals(str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject episodeByNumber(JsonObject format, int season, int number) {
        for (JsonElement s : format.getAsJsonArray("seasons")) {
            if (s.getAsJsonObject().get("number").getAsInt() == season) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (e.getAsJsonObject().get("number").getAsInt() == number) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static JsonObject seasonOf(JsonObject format, JsonObject episode) {
        for (JsonElement s : format.getAsJsonArray("seasons")) {
            if (s.getAsJsonObject().getAsJsonArray("episodes").contains(episode)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
