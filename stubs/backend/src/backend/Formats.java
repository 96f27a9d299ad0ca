// Stand-in backend: a format's detail (AtresplayerService's format page and its seasons' episode
// rows), following a format (ProgressService) and continue watching (getContinueWatching,
// WatchingApi), each answer built from data/catalogue.json and the session's user.
//
// Beside what Catalogue reads, catalogue.json holds
//   watching: [{user, episode, progress}]   the episode each user left in progress (one a format)
//                                           and the percent seen, which Progress keeps.
// A user's followed formats are kept on that user (the data set's copy, as a created profile is).
//
// The URLs, on Catalogue.API:
//   /client/v1/page/format/{formatId}[?seasonId={seasonId}]  the format's page: with seasonId that
//                                                            season's episodes, without it every season's
//   /client/v1/row/season/{seasonId}?page=&size=             a season's episodes, paged
//   /atpuser/v1/watching/format/{formatId}                   what the user left in progress there (GET),
//                                                            forgotten with DELETE
//   /client/v1/watch/format/{formatId}                       the episodes to start the format with
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Formats {

    private final StubBackend backend;
    private final Handlers handlers;

    private Formats(StubBackend backend, Handlers handlers) {
        this.backend = backend;
        this.handlers = handlers;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Formats f = new Formats(backend, handlers);
        // getChannelPage on a format's (a season's) page
        backend.route("GET", "/client/v1/page/format/([^/]+)", (call, m) -> f.formatPage(m.group(1), call.query.get("seasonId")));
        // getRow on a season's episodes
        backend.route("GET", "/client/v1/row/season/([^/]+)", (call, m) -> f.seasonRow(m.group(1), call));
        // ProgressService: getFollow, addFollow, deleteFollow
        backend.route("GET", "/atpuser/v1/following/([^/]+)", (call, m) -> f.following(call, m.group(1)));
        backend.route("POST", "/atpuser/v1/following/([^/]+)", (call, m) -> f.follow(call, m.group(1), true));
        backend.route("DELETE", "/atpuser/v1/following/([^/]+)", (call, m) -> f.follow(call, m.group(1), false));
        // getContinueWatching (the URL the format's page names), WatchingApi.removeWatchingFormat
        backend.route("GET", "/atpuser/v1/watching/format/([^/]+)", (call, m) -> f.continueWatching(call, m.group(1)));
        backend.route("DELETE", "/atpuser/v1/watching/format/([^/]+)", (call, m) -> f.forgetWatching(call, m.group(1)));
        // WatchUseCase.getWatchResponse (the continue-watching answer's watch URL)
        backend.route("GET", "/client/v1/watch/format/([^/]+)", (call, m) -> f.watch(m.group(1)));
    }

    // --- handlers ---

    /**
     * PageDTO of a format: its header, seasons and a row of episodes a season (with seasonId, that
     * season's); the rows' items come with the row's own call.
     */
    private StubBackend.Reply formatPage(String formatId, String seasonId) {
        JsonObject format = byId("formats", formatId);
        JsonObject season = format == null || seasonId == null ? null : season(format, seasonId);
        if (format == null || (seasonId != null && season == null)) {
            return Handlers.error(404, "not_found", "no format page " + formatId + (seasonId == null ? "" : "?seasonId=" + seasonId));
        }
        String title = Catalogue.str(format, "title");
        JsonObject page = new JsonObject();
        page.addProperty("id", season == null ? formatId : seasonId);
        page.addProperty("title", title);
        page.addProperty("pageType", season == null ? "FORMAT" : "SEASON");
        page.addProperty("mainChannel", Catalogue.str(format, "channel"));
        page.addProperty("description", Catalogue.str(format, "description"));
        page.addProperty("seoDescription", Catalogue.str(format, "description"));
        page.addProperty("seoTitle", title);
        page.addProperty("metricType", "FORMAT");
        page.addProperty("open", Catalogue.open(backend, format));
        page.addProperty("premium", !Catalogue.open(backend, format));
        page.addProperty("publicationDate", 1700000000000L);
        page.addProperty("lastModifiedDate", 1700000000000L);
        page.add("image", Catalogue.image(formatId));
        page.add("self", season == null ? formatLink(format) : seasonLink(format, season));
        JsonObject about = new JsonObject();
        about.addProperty("id", formatId);
        about.addProperty("title", title);
        about.add("link", formatLink(format));
        about.addProperty("monoChapter", false);
        page.add("format", about);
        page.addProperty("genre", Catalogue.str(format, "genre"));
        page.addProperty("productionYear", Catalogue.str(format, "year"));
        String age = Catalogue.str(format, "ageRating");
        page.addProperty("ageRating", "0".equals(age) ? "TP" : "PLUS_" + age);
        JsonObject category = byId("categories", Catalogue.str(format, "category"));
        if (category != null) {
            page.addProperty("category", Catalogue.str(category, "title"));
            JsonObject tag = new JsonObject();
            tag.addProperty("title", Catalogue.str(category, "title"));
            tag.add("link", Catalogue.link(Catalogue.API + "/client/v1/page/channel/" + Catalogue.MAIN_CHANNEL + "?categoryId=" + Catalogue.str(category, "id"),
                    "CATEGORY", Catalogue.str(category, "path")));
            page.add("categoryLink", tag);
        }
        JsonArray seasons = new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonElement s : format.getAsJsonArray("seasons")) {
            JsonObject dto = new JsonObject();
            dto.addProperty("title", Catalogue.str(s.getAsJsonObject(), "title"));
            dto.add("link", seasonLink(format, s.getAsJsonObject()));
            seasons.add(dto);
            if (season == null || season == s) {
                rows.add(seasonRowHead(s.getAsJsonObject()));
            }
        }
        page.add("seasons", seasons);
        page.add("rows", rows);
        page.addProperty("continueWatching", Catalogue.API + "/atpuser/v1/watching/format/" + formatId);
        return Handlers.json(200, page);
    }

    /** RowDTO of a season's episodes, paged by page (from 0) and size (all of them without it). */
    private StubBackend.Reply seasonRow(String seasonId, StubBackend.Call call) {
        for (JsonElement element : list("formats")) {
            JsonObject format = element.getAsJsonObject();
            JsonObject season = season(format, seasonId);
            if (season == null) {
                continue;
            }
            JsonArray items = episodes(format, season);
            int total = items.size();
            int size = call.query.containsKey("size") ? Math.max(1, Integer.parseInt(call.query.get("size"))) : Math.max(1, total);
            int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 0;
            int pages = Math.max(1, (total + size - 1) / size);
            JsonArray pageItems = new JsonArray();
            for (int i = page * size; i < Math.min(total, (page + 1) * size); i++) {
                pageItems.add(items.get(i));
            }
            JsonObject dto = seasonRowHead(season);
            dto.add("itemRows", pageItems);
            dto.add("pageInfo", pageInfo(page, pages, total));
            return Handlers.json(200, dto);
        }
        return Handlers.error(404, "not_found", "no season " + seasonId);
    }

    /** FollowDTO when the session's user follows the format, an empty body when not. */
    private StubBackend.Reply following(StubBackend.Call call, String formatId) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        if (!followed(user).contains(new JsonPrimitive(formatId))) {
            return new StubBackend.Reply(200, "");
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("userId", String.valueOf(user.get("id").getAsInt()));
        dto.addProperty("formatId", formatId);
        dto.addProperty("creationDate", "2024-01-01T00:00:00Z");
        return Handlers.json(200, dto);
    }

    /** The session's user follows (stops following) a format of the catalogue. */
    private StubBackend.Reply follow(StubBackend.Call call, String formatId, boolean on) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        if (byId("formats", formatId) == null) {
            return Handlers.error(404, "not_found", "no format " + formatId);
        }
        JsonArray list = followed(user);
        JsonPrimitive id = new JsonPrimitive(formatId);
        list.remove(id);
        if (on) {
            list.add(id);
        }
        return new StubBackend.Reply(200, "");
    }

    /**
     * ContinueWatchingResponseDTO: the episode of the format that the session's user left in
     * progress, with its page's link; nothing in progress for another user or without a session,
     * linking the format's first episode then.
     */
    private StubBackend.Reply continueWatching(StubBackend.Call call, String formatId) {
        JsonObject format = byId("formats", formatId);
        if (format == null) {
            return Handlers.error(404, "not_found", "no format " + formatId);
        }
        JsonObject watching = watching(handlers.sessionUser(call), format);
        JsonObject dto = new JsonObject();
        dto.addProperty("inProgress", watching != null);
        JsonObject episode = watching != null ? episode(format, Catalogue.str(watching, "episode")) : firstEpisode(format);
        dto.add("link", episodeLink(format, Catalogue.seasonOf(format, episode), episode));
        dto.addProperty("watch", Catalogue.API + "/client/v1/watch/format/" + formatId);
        return Handlers.json(200, dto);
    }

    /**
     * WatchResponseDTO: the format's first episode, the first episode of its latest season where it
     * has more than one season, and its latest episode where it has more than one episode.
     */
    private StubBackend.Reply watch(String formatId) {
        JsonObject format = byId("formats", formatId);
        if (format == null) {
            return Handlers.error(404, "not_found", "no format " + formatId);
        }
        JsonArray seasons = format.getAsJsonArray("seasons");
        JsonObject latest = seasons.get(seasons.size() - 1).getAsJsonObject();
        JsonArray episodes = latest.getAsJsonArray("episodes");
        JsonObject first = firstEpisode(format);
        JsonObject dto = new JsonObject();
        dto.add("firstEpisode", episodeLink(format, Catalogue.seasonOf(format, first), first));
        if (seasons.size() > 1) {
            dto.add("firstEpisodeBySeason", episodeLink(format, latest, episodes.get(0).getAsJsonObject()));
        }
        if (episodes.get(episodes.size() - 1) != first) {
            dto.add("lastEpisode", episodeLink(format, latest, episodes.get(episodes.size() - 1).getAsJsonObject()));
        }
        return Handlers.json(200, dto);
    }

    /** Forgets what the session's user left in progress in the format. */
    private StubBackend.Reply forgetWatching(StubBackend.Call call, String formatId) {
        JsonObject user = handlers.sessionUser(call);
        if (user == null) {
            return Handlers.unauthorized();
        }
        JsonObject format = byId("formats", formatId);
        if (format == null) {
            return Handlers.error(404, "not_found", "no format " + formatId);
        }
        JsonObject watching;
        while ((watching = watching(user, format)) != null) {
            list("watching").remove(watching);
        }
        return new StubBackend.Reply(200, "");
    }

    // --- building blocks ---

    /** RowDTO of a season's episodes, without its items: what a page lists of its rows. */
    private static JsonObject seasonRowHead(JsonObject season) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", Catalogue.str(season, "id"));
        dto.addProperty("href", Catalogue.API + "/client/v1/row/season/" + Catalogue.str(season, "id"));
        dto.addProperty("title", Catalogue.str(season, "title"));
        dto.addProperty("type", "EPISODE");
        dto.addProperty("rowSize", "M");
        dto.addProperty("recommended", false);
        dto.addProperty("hideTitle", false);
        return dto;
    }

    private static JsonObject pageInfo(int page, int pages, int total) {
        JsonObject info = new JsonObject();
        info.addProperty("first", page == 0);
        info.addProperty("last", page >= pages - 1);
        info.addProperty("hasNext", page < pages - 1);
        info.addProperty("hasPrevious", page > 0);
        info.addProperty("pageNumber", page);
        info.addProperty("totalElements", total);
        info.addProperty("totalPages", pages);
        return info;
    }

    /** RowItemDTO of each episode of a season. */
    private JsonArray episodes(JsonObject format, JsonObject season) {
        JsonArray items = new JsonArray();
        for (JsonElement e : season.getAsJsonArray("episodes")) {
            JsonObject episode = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("contentId", Catalogue.str(episode, "id"));
            item.addProperty("title", Catalogue.str(episode, "title"));
            item.addProperty("subTitle", Catalogue.str(format, "title"));
            item.addProperty("type", "EPISODE");
            item.add("image", Catalogue.image(Catalogue.str(episode, "id")));
            item.add("link", episodeLink(format, season, episode));
            item.addProperty("mainChannel", Catalogue.str(format, "channel"));
            item.addProperty("duration", episode.get("duration").getAsFloat());
            item.addProperty("description", Catalogue.str(episode, "description"));
            item.addProperty("captionText", Catalogue.str(season, "title"));
            item.addProperty("lowercaseText", "Episode " + episode.get("number").getAsInt());
            item.addProperty("formatID", Catalogue.str(format, "id"));
            item.add("linkFormat", formatLink(format));
            item.addProperty("open", Catalogue.open(backend, format));
            items.add(item);
        }
        return items;
    }

    private static JsonObject formatLink(JsonObject format) {
        return Catalogue.link(Catalogue.API + "/client/v1/page/format/" + Catalogue.str(format, "id"), "FORMAT", Catalogue.str(format, "path"));
    }

    private static JsonObject seasonLink(JsonObject format, JsonObject season) {
        return Catalogue.link(Catalogue.API + "/client/v1/page/format/" + Catalogue.str(format, "id") + "?seasonId=" + Catalogue.str(season, "id"),
                "SEASON", Catalogue.str(format, "path") + "temporada-" + season.get("number").getAsInt() + "/");
    }

    private static JsonObject episodeLink(JsonObject format, JsonObject season, JsonObject episode) {
        return Catalogue.link(Catalogue.API + "/client/v1/page/episode/" + Catalogue.str(episode, "id"), "EPISODE",
                Catalogue.str(format, "path") + "temporada-" + season.get("number").getAsInt() + "/" + Catalogue.str(episode, "id") + "/");
    }

    // --- data set look-ups ---

    /** The formats the user follows, kept on the user. */
    private static JsonArray followed(JsonObject user) {
        if (!user.has("following")) {
            user.add("following", new JsonArray());
        }
        return user.getAsJsonArray("following");
    }

    /** The user's entry of the watching list in the format, or null. */
    private JsonObject watching(JsonObject user, JsonObject format) {
        if (user == null) {
            return null;
        }
        for (JsonElement element : list("watching")) {
            JsonObject watching = element.getAsJsonObject();
            if (Catalogue.str(user, "email").equals(Catalogue.str(watching, "user"))
                    && episode(format, Catalogue.str(watching, "episode")) != null) {
                return watching;
            }
        }
        return null;
    }

    private JsonArray list(String name) {
        return backend.object("catalogue").getAsJsonArray(name);
    }

    private JsonObject byId(String listName, String id) {
        for (JsonElement element : list(listName)) {
            if (id != null && id.equals(Catalogue.str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject season(JsonObject format, String seasonId) {
        for (JsonElement s : format.getAsJsonArray("seasons")) {
            if (seasonId.equals(Catalogue.str(s.getAsJsonObject(), "id"))) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject firstEpisode(JsonObject format) {
        return format.getAsJsonArray("seasons").get(0).getAsJsonObject().getAsJsonArray("episodes").get(0).getAsJsonObject();
    }

    private static JsonObject episode(JsonObject format, String episodeId) {
        for (JsonElement s : format.getAsJsonArray("seasons")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                if (episodeId.equals(Catalogue.str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
