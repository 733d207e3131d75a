// Stand-in server, home area: the banner and the broadcasts (公告) with their detail and attachments, a
// page at a time and newest first, for the account type that asks; the pictures of both; the push messages
// (推送消息) of an account with their read state, which reading a message's detail sets.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class HomeApi {

    static void register(final StandInServer s) {
        // Flag 0 is the home page (banner and the first broadcasts), flag 1 the full list; pagenum/pagesize page it.
        s.on("/agent/bro/dogetbrolist.do", req -> {
            List<JsonObject> rows = newest(s, "broadcasts", req.s("storetype"));
            int size = Integer.parseInt(req.s("pagesize"));
            int from = (Integer.parseInt(req.s("pagenum")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < rows.size() && i < from + size; i++) {
                JsonObject row = rows.get(i).deepCopy();
                row.remove("broContent");
                row.remove("files");
                page.add(row);
            }
            JsonArray banner = new JsonArray();
            if ("0".equals(req.s("flag"))) {
                for (JsonObject row : newest(s, "banners", req.s("storetype"))) {
                    JsonObject b = row.deepCopy();
                    // A banner's page lives on this server; the app opens the address as given.
                    if (!b.get("broFile").getAsString().isEmpty()) {
                        b.addProperty("broFile", "http://" + s.address() + StandInServer.ROOT + b.get("broFile").getAsString());
                    }
                    banner.add(b);
                }
            }
            JsonObject entity = new JsonObject();
            entity.add("banner", banner);
            entity.add("broadcast", page);
            return StandInServer.withMsg(StandInServer.success("entity", entity), page.size() == 0 ? "没有更多公告了" : "查询成功");
        });
        // One broadcast's text and its attachments (no "file" key when it has none).
        s.on("/agent/bro/dobrodetail.do", req -> {
            JsonObject row = s.find("broadcasts", "broId", req.s("broid"));
            if (row == null || !"BROADCAST".equals(req.s("brotype"))) return StandInServer.error("ERR_300001", "公告不存在");
            JsonObject detail = new JsonObject();
            for (String k : new String[]{"broId", "broTitle", "broDate", "broContent"}) detail.add(k, row.get(k));
            JsonObject entity = new JsonObject();
            entity.add("detail", detail);
            if (row.has("files")) entity.add("file", row.get("files"));
            return StandInServer.success("entity", entity);
        });
        // The account's messages, newest first, a page at a time.
        s.on("/work/msg/querysalepushmessagelist.do", req -> {
            List<JsonObject> rows = s.where("pushMessages", "crmid", req.s("userid"));
            rows.sort((a, b) -> b.get("msgDate").getAsString().compareTo(a.get("msgDate").getAsString()));
            int size = Integer.parseInt(req.s("pagesize"));
            int from = (Integer.parseInt(req.s("pagenumber")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < rows.size() && i < from + size; i++) {
                JsonObject m = new JsonObject();
                for (String k : new String[]{"id", "msgHead", "msgDate", "msgStat"}) m.add(k, rows.get(i).get(k));
                page.add(m);
            }
            return StandInServer.success("dataList", page);
        });
        // One of the account's messages in full; from now on it counts as read.
        s.on("/work/msg/querysalepushmessagedetail.do", req -> {
            JsonObject row = s.find("pushMessages", "id", req.s("id"));
            if (row == null || !row.get("crmid").getAsString().equals(req.s("userid"))) return StandInServer.error("ERR_300002", "消息不存在");
            row.addProperty("msgStat", "1");
            JsonObject entity = new JsonObject();
            for (String k : new String[]{"id", "msgHead", "msgDetail", "msgDate"}) entity.add(k, row.get(k));
            return StandInServer.success("entity", entity);
        });
        // The pictures (banner, list and attachments, under /crm as Constants.BROADCAST_SHOW/_DETAIL put them) and
        // the banners' pages.
        for (String table : new String[]{"banners", "broadcasts"}) {
            for (JsonElement e : s.table(table)) {
                JsonObject row = e.getAsJsonObject();
                List<String> paths = new ArrayList<>();
                if (!row.get("broShow").getAsString().isEmpty()) paths.add(row.get("broShow").getAsString());
                if (row.has("files")) {
                    for (JsonElement f : row.getAsJsonArray("files")) paths.add(f.getAsJsonObject().get("filePath").getAsString());
                }
                for (final String path : paths) {
                    s.on("/crm" + path, req -> StandInServer.picture(path.hashCode()));
                }
                if (row.has("broFile") && !row.get("broFile").getAsString().isEmpty()) {
                    final String page = "<html><body><h1>" + row.get("broTitle").getAsString() + "</h1></body></html>";
                    s.on(row.get("broFile").getAsString(), req -> page.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The rows of a table meant for this account type (or for all), newest first. */
    static List<JsonObject> newest(StandInServer s, String table, String storetype) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            String to = row.get("storetype").getAsString();
            if ("ALL".equals(to) || to.equals(storetype)) rows.add(row);
        }
        rows.sort((a, b) -> b.get("broDate").getAsString().compareTo(a.get("broDate").getAsString()));
        return rows;
    }

}
