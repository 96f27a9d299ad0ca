// Stand-in backend: the TV guide (AtresplayerService's channel groupers and programming day page,
// the programmes of a channel on a day) and the live page of a channel (ContentService.getPageLive,
// what the play-now dialog and the start-over choice read), each answer built from
// data/catalogue.json and data/channels.json and from the request.
//
// What this part reads of catalogue.json (see Catalogue for formats, seasons and episodes):
//   guide   {title, groupers: [{id, title, description, radio, channels: [channel ids]}],
//            startOver: [channel ids],   the channels whose live page offers start-over
//            slot}                       the programmes' unit, in seconds (300: 5 minutes)
// A channel's programmes on a day: the episodes of the formats whose channel it is, in catalogue
// order, back to back from the day's midnight (in this machine's zone, the device's), each as long
// as the episode rounded up to the guide's slot, the last one ending at the next midnight; the day decides
// which episode opens it (the list turns by one episode a day). Catalogue's live row (live now) shows
// the programme each channel airs at the request's time in this layout (onAir).
// The API URLs (links are {href, pageType, url} as in Catalogue):
//   API/client/v1/info/channel-grouper-container             EPGGrouperPageDTO
//   API/client/v1/page/programming/?date=dd-MM-yyyy          EPGPageProgrammingDTO: a row a channel
//                                                            (the channel page's linkProgramming)
//   API/client/v1/row/programming/{channelId}?date=dd-MM-yyyy LiveChannelListDTO: its programmes
//   API/client/v1/page/live/{channelId}                      PageLiveDTO
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class Guide {

    private static final String API = Catalogue.API;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final StubBackend backend;

    private Guide(StubBackend backend) {
        this.backend = backend;
    }

    static void register(StubBackend backend, Handlers handlers) {
        Guide g = new Guide(backend);
        // getChannelGrouperContainer
        backend.route("GET", "/client/v1/info/channel-grouper-container", (call, m) -> Handlers.json(200, g.groupers()));
        // getLiveProgramming (EpgUseCase.getChannels: linkProgramming.href + "?date=")
        backend.route("GET", "/client/v1/page/programming/?", (call, m) -> g.programmingPage(call.query.get("date")));
        // getLiveChannelList (ChannelUseCase.getLiveChannelList)
        backend.route("GET", "/client/v1/row/programming/([^/]+)", (call, m) -> g.programmes(m.group(1), call.query.get("date")));
        // ContentService.getPageLive
        backend.route("GET", "/client/v1/page/live/([^/]+)", (call, m) -> g.livePage(m.group(1)));
    }

    // --- handlers ---

    /** EPGGrouperPageDTO: the guide's groups of channels. */
    private JsonObject groupers() {
        JsonObject guide = guide();
        JsonArray groupers = new JsonArray();
        for (JsonElement element : guide.getAsJsonArray("groupers")) {
            JsonObject grouper = element.getAsJsonObject();
            JsonObject dto = new JsonObject();
            dto.addProperty("id", Catalogue.str(grouper, "id"));
            dto.addProperty("title", Catalogue.str(grouper, "title"));
            dto.addProperty("description", Catalogue.str(grouper, "description"));
            dto.addProperty("isRadio", grouper.get("radio").getAsBoolean());
            dto.add("channelIds", grouper.get("channels"));
            groupers.add(dto);
        }
        JsonObject page = new JsonObject();
        page.addProperty("title", Catalogue.str(guide, "title"));
        page.addProperty("description", Catalogue.str(guide, "title"));
        page.add("channelGroupers", groupers);
        return page;
    }

    /** EPGPageProgrammingDTO of a day: a row for each channel, pointing at its programmes that day. */
    private StubBackend.Reply programmingPage(String date) {
        if (day(date) == null) {
            return Handlers.error(400, "bad_request", "date must be dd-MM-yyyy: " + date);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            JsonObject channel = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type", "LIVE_CHANNEL");
            row.addProperty("title", Catalogue.str(channel, "title"));
            row.addProperty("href", API + "/client/v1/row/programming/" + Catalogue.str(channel, "id") + "?date=" + date);
            row.add("link", Catalogue.link(API + "/client/v1/page/channel/" + Catalogue.str(channel, "id"), "CHANNEL", Catalogue.str(channel, "path")));
            row.addProperty("mainChannel", Catalogue.str(channel, "id"));
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("title", Catalogue.str(guide(), "title"));
        page.addProperty("seoTitle", Catalogue.str(guide(), "title"));
        page.addProperty("description", Catalogue.str(guide(), "title") + " " + date);
        page.addProperty("seoDescription", Catalogue.str(guide(), "title") + " " + date);
        page.add("rows", rows);
        page.add("rowsRadio", new JsonArray());
        return Handlers.json(200, page);
    }

    /** LiveChannelListDTO: what a channel airs on a day; its link is the channel's live page. */
    private StubBackend.Reply programmes(String channelId, String date) {
        JsonObject channel = channel(channelId);
        LocalDate day = day(date);
        if (channel == null || day == null) {
            return Handlers.error(channel == null ? 404 : 400, channel == null ? "not_found" : "bad_request",
                    "no programming of " + channelId + " on " + date);
        }
        JsonArray items = new JsonArray();
        for (Object[] entry : schedule(backend, channelId, day)) {
            items.add(programme(channel, (JsonObject) entry[0], (JsonObject) entry[1], (JsonObject) entry[2], (Long) entry[3], (Long) entry[4]));
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("type", "LIVE_CHANNEL");
        dto.addProperty("title", Catalogue.str(channel, "title"));
        dto.addProperty("href", API + "/client/v1/row/programming/" + channelId + "?date=" + date);
        dto.addProperty("rowSize", "M");
        dto.add("link", liveLink(channel));
        dto.add("itemRows", items);
        return Handlers.json(200, dto);
    }

    /** PageLiveDTO of a channel: its live video and, where the guide offers it, the start-over one. */
    private StubBackend.Reply livePage(String channelId) {
        JsonObject channel = channel(channelId);
        if (channel == null) {
            return Handlers.error(404, "not_found", "no live page " + channelId);
        }
        JsonObject page = new JsonObject();
        page.addProperty("urlVideo", API + "/player/v1/live/" + channelId);
        if (guide().getAsJsonArray("startOver").contains(channel.get("id"))) {
            page.addProperty("urlVideoStartOver", API + "/player/v1/live/" + channelId + "/startover");
        }
        page.addProperty("title", Catalogue.str(channel, "title"));
        page.add("self", liveLink(channel));
        JsonObject channelLink = new JsonObject();
        channelLink.addProperty("id", channelId);
        channelLink.addProperty("title", Catalogue.str(channel, "title"));
        channelLink.add("link", Catalogue.link(API + "/client/v1/page/channel/" + channelId, "CHANNEL", Catalogue.str(channel, "path")));
        page.add("channel", channelLink);
        page.addProperty("id", channelId);
        page.add("image", Catalogue.image(Catalogue.str(channel, "slug")));
        page.add("rows", new JsonArray());
        return Handlers.json(200, page);
    }

    /**
     * ItemLiveDTO of the programme that the channel airs at time now, as the guide lays out its day,
     * its nextProgram the title of the one after it; null for a channel without programmes.
     */
    static JsonObject onAir(StubBackend backend, JsonObject channel, long now) {
        String channelId = Catalogue.str(channel, "id");
        LocalDate day = java.time.Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
        List<Object[]> programmes = schedule(backend, channelId, day);
        programmes.addAll(schedule(backend, channelId, day.plusDays(1)));
        for (int i = 0; i + 1 < programmes.size(); i++) {
            Object[] entry = programmes.get(i);
            if (now < (Long) entry[4]) {
                JsonObject item = programme(channel, (JsonObject) entry[0], (JsonObject) entry[1], (JsonObject) entry[2], (Long) entry[3], (Long) entry[4]);
                item.addProperty("nextProgram", Catalogue.str((JsonObject) programmes.get(i + 1)[0], "title"));
                return item;
            }
        }
        return null;
    }

    // --- building blocks ---

    /**
     * A channel's programmes on a day, {format, season, episode, start, end} (epoch ms): its formats'
     * episodes back to back from midnight, each as long as the episode rounded up to the guide's
     * slot, the last one ending at the next midnight; the day decides which episode opens it.
     */
    private static List<Object[]> schedule(StubBackend backend, String channelId, LocalDate day) {
        List<JsonObject[]> episodes = new ArrayList<>(); // {format, season, episode}
        for (JsonElement f : backend.object("catalogue").getAsJsonArray("formats")) {
            JsonObject format = f.getAsJsonObject();
            if (!channelId.equals(Catalogue.str(format, "channel"))) {
                continue;
            }
            for (JsonElement s : format.getAsJsonArray("seasons")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    episodes.add(new JsonObject[] {format, s.getAsJsonObject(), e.getAsJsonObject()});
                }
            }
        }
        long slot = backend.object("catalogue").getAsJsonObject("guide").get("slot").getAsLong() * 1000;
        ZoneId zone = ZoneId.systemDefault();
        long start = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long dayEnd = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        List<Object[]> programmes = new ArrayList<>();
        for (int i = (int) Math.floorMod(day.toEpochDay(), (long) Math.max(1, episodes.size())); !episodes.isEmpty() && start < dayEnd; i++) {
            JsonObject[] entry = episodes.get(i % episodes.size());
            long length = (entry[2].get("duration").getAsLong() * 1000 + slot - 1) / slot * slot;
            long end = Math.min(dayEnd, start + length);
            programmes.add(new Object[] {entry[0], entry[1], entry[2], start, end});
            start = end;
        }
        return programmes;
    }

    /** ItemLiveDTO of an episode aired from start to end. */
    private static JsonObject programme(JsonObject channel, JsonObject format, JsonObject season, JsonObject episode, long start, long end) {
        String formatId = Catalogue.str(format, "id");
        String episodeId = Catalogue.str(episode, "id");
        JsonObject item = new JsonObject();
        item.addProperty("contentId", Catalogue.str(channel, "id") + "-" + start);
        item.addProperty("title", Catalogue.str(format, "title"));
        item.addProperty("episodeTitle", Catalogue.str(episode, "title"));
        item.addProperty("description", Catalogue.str(episode, "description"));
        item.add("image", Catalogue.image(episodeId));
        item.add("link", Catalogue.link(API + "/client/v1/page/episode/" + episodeId, "EPISODE",
                Catalogue.str(format, "path") + "temporada-" + season.get("number").getAsInt() + "/" + episodeId + "/"));
        item.addProperty("type", "LIVE_CHANNEL");
        item.addProperty("startTime", start);
        item.addProperty("endTime", end);
        item.addProperty("mainChannel", Catalogue.str(channel, "id"));
        item.addProperty("geoblocked", false);
        item.addProperty("rightsBroadcast", true);
        item.addProperty("formatId", formatId);
        item.add("linkFormat", Catalogue.link(API + "/client/v1/page/format/" + formatId, "FORMAT", Catalogue.str(format, "path")));
        return item;
    }

    private static JsonObject liveLink(JsonObject channel) {
        return Catalogue.link(API + "/client/v1/page/live/" + Catalogue.str(channel, "id"), "LIVE", Catalogue.str(channel, "path") + "directo/");
    }

    private JsonObject guide() {
        return backend.object("catalogue").getAsJsonObject("guide");
    }

    private JsonObject channel(String id) {
        for (JsonElement element : backend.data("channels").getAsJsonArray()) {
            if (id.equals(Catalogue.str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate day(String date) {
        try {
            return date == null ? null : LocalDate.parse(date, DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
