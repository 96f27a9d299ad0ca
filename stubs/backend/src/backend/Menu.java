// Stand-in backend: what the menu's own screens read beyond the catalogue: the legal texts on the
// statics host (LegalService, a plain text document per file name) and the marketing pages
// (PageMarketingService), both from the data set.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Menu {

    private final StubBackend backend;

    private Menu(StubBackend backend) {
        this.backend = backend;
    }

    static Menu register(StubBackend backend) {
        Menu menu = new Menu(backend);
        // LegalService.getLegalDocument: LegalViewModel's static text URLs
        backend.route("GET", "/app/assets/legal/apps/([^/]+)", (call, m) -> menu.legalText(m.group(1)));
        // PageMarketingService.getPageMarketing
        backend.route("GET", "/client/v1/page/marketing/([^/]+)", (call, m) -> menu.marketingPage(m.group(1)));
        return menu;
    }

    /** The text of one legal document (legal.json: file name -> its lines). */
    private StubBackend.Reply legalText(String file) {
        JsonElement lines = backend.object("legal").get(file);
        if (lines == null) {
            return Handlers.error(404, "not_found", "no legal text " + file);
        }
        StringBuilder text = new StringBuilder();
        for (JsonElement line : lines.getAsJsonArray()) {
            text.append(line.getAsString()).append('\n');
        }
        return new StubBackend.Reply(200, text.toString()).header("Content-Type", "text/plain; charset=utf-8");
    }

    /** PageMarketingDTO of one marketing page type (marketing.json: type -> title and modules). */
    private StubBackend.Reply marketingPage(String type) {
        JsonElement page = backend.object("marketing").get(type);
        if (page == null) {
            return Handlers.error(404, "not_found", "no marketing page " + type);
        }
        JsonObject source = page.getAsJsonObject();
        JsonObject dto = new JsonObject();
        dto.addProperty("id", "marketing-" + type.toLowerCase());
        dto.add("title", source.get("title"));
        dto.add("modules", source.get("modules"));
        dto.addProperty("pageMarketingType", type);
        dto.addProperty("pageType", "MARKETING");
        dto.add("linkable", source.get("linkable"));
        dto.add("circularImage", source.get("circularImage"));
        return Handlers.json(200, dto);
    }
}
