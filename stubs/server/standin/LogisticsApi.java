// Stand-in server, logistics endpoints: deliveries by waybill or month (also the arrival search),
// a delivery's track and photos, arrival photo upload and arrival confirmation.
// Deliveries, their stops and photos come from data.json (deliveries, deliveryLocs, deliveryImgs); the photos'
// images are served under /fms + logisimgName, where StandInTest.pointAt points URL_test_IMG. An uploaded
// photo is kept in memory and linked to the one before it (the dhzp the app sends), and the confirmation
// hangs that chain of photos on the waybill.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class LogisticsApi {
    /** 运单状态: 到货确认, and the states after it, which leave nothing to confirm. */
    static final String ARRIVED = "3";
    static final List<String> DONE = Arrays.asList(ARRIVED, "4", "9");
    /** 照片类型 of an arrival photo. */
    static final String ARRIVAL_PHOTO = "LG000004";

    static void register(final StandInServer s) throws IOException {
        for (JsonElement e : s.table("deliveryImgs")) {
            JsonObject img = e.getAsJsonObject();
            final byte[] bytes = placeholder(img.get("logisimgDesccd").getAsString());
            s.on("/fms" + img.get("logisimgName").getAsString(), req -> bytes);
        }

        // The dealer's deliveries, by waybill number and/or month (yyyyMM), newest first, one page
        // of the size asked. cxtype=dhqr looks only for waybills still awaiting arrival confirmation.
        s.on("/agent/logistics/dogetdeliceries.do", req -> {
            JsonObject dealer = dealer(s, req.s("kunnr"));
            if (dealer == null) return StandInServer.error("ERR_100006", "用户信息异常");
            String month = month(req.s("deliverydate"));
            boolean dhqr = "dhqr".equals(req.s("cxtype"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : s.where("deliveries", "kunnr", dealer.get("kunnr").getAsString())) {
                if (!req.s("mblnr").isEmpty() && !req.s("mblnr").equals(d.get("mblnr").getAsString())) continue;
                if (month != null && !d.get("deliveryDate").getAsString().startsWith(month)) continue;
                if (dhqr && DONE.contains(d.get("ltsStatus").getAsString())) continue;
                found.add(d);
            }
            if (dhqr && found.isEmpty()) return StandInServer.error("ERR_300001", "没有待到货确认的运单：" + req.s("mblnr"));
            found.sort((a, b) -> b.get("deliveryDate").getAsString().compareTo(a.get("deliveryDate").getAsString()));
            int size = Integer.parseInt(req.s("pagesize"));
            int from = Math.min(found.size(), (Integer.parseInt(req.s("pagenum")) - 1) * size);
            JsonArray rows = new JsonArray();
            for (JsonObject d : found.subList(from, Math.min(found.size(), from + size))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "kunnr", "kunnrName", "deliveryDate", "delivery", "mblnr", "locktime",
                        "driname", "ltsStatus", "carno"}) row.add(k, d.get(k));
                row.addProperty("begintime", day(d.get("begdate").getAsString()));
                row.addProperty("endtime", day(d.get("enddate").getAsString()));
                rows.add(row);
            }
            return StandInServer.success("dataList", rows);
        });

        // One delivery's driver, car and state, its stops in the order they came, and its photos
        // (no "img" at all when it has none).
        s.on("/agent/logistics/dopathdetail.do", req -> {
            JsonObject d = s.find("deliveries", "mblnr", req.s("mblnr"));
            if (d == null || !d.get("delivery").getAsString().equals(req.s("delivery"))) {
                return StandInServer.error("ERR_300002", "运单不存在");
            }
            JsonObject detail = new JsonObject();
            for (String k : new String[]{"driname", "dritel", "carno", "ltsStatus", "enddate", "begdate", "plant", "distance"}) {
                detail.add(k, d.get(k));
            }
            JsonArray loc = new JsonArray();
            for (JsonObject l : s.where("deliveryLocs", "mblnr", req.s("mblnr"))) loc.add(l);
            JsonObject entity = new JsonObject();
            entity.add("detail", detail);
            entity.add("loc", loc);
            List<JsonObject> imgs = s.where("deliveryImgs", "mblnr", req.s("mblnr"));
            if (!imgs.isEmpty()) {
                JsonArray img = new JsonArray();
                for (JsonObject i : imgs) img.add(i);
                entity.add("img", img);
            }
            return StandInServer.success("entity", entity);
        });

        // Keeps the photo, after the one whose id (dhzp) the app sends, and returns its id.
        s.on("/agent/logistics/dowldhpic.do", req -> {
            final byte[] pic = req.file("pic");
            if (pic == null || pic.length == 0) return StandInServer.error("ERR_300003", "没有收到照片");
            JsonArray imgs = s.table("deliveryImgs");
            String id = String.format("LI%06d", imgs.size() + 1);
            JsonObject img = new JsonObject();
            img.addProperty("logisimgCd", id);
            img.addProperty("prevCd", req.s("dhzp"));
            img.addProperty("mblnr", "");
            img.addProperty("logisimgName", "/" + StandInServer.now("yyyyMMdd") + "/" + id + ".jpg");
            img.addProperty("logisimgDesccd", ARRIVAL_PHOTO);
            img.addProperty("cradate", StandInServer.now("yyyyMMddHHmmss"));
            img.addProperty("logisimgAddr", req.s("locaddr"));
            img.addProperty("crmid", req.s("userid"));
            imgs.add(img);
            s.on("/fms" + img.get("logisimgName").getAsString(), r -> pic);
            JsonObject entity = new JsonObject();
            entity.addProperty("logisimgCd", id);
            return StandInServer.success("entity", entity);
        });

        // Confirms the arrival of waybill ddh with the three checks ("0" = 无误), the note and the photos
        // up to the last one (dhzp); the waybill then shows 到货确认, a stop of that kind, and the photos.
        s.on("/agent/logistics/dowldh.do", req -> {
            JsonObject dealer = dealer(s, req.s("kunnr"));
            JsonObject d = s.find("deliveries", "mblnr", req.s("ddh"));
            if (dealer == null || d == null || !d.get("kunnr").equals(dealer.get("kunnr"))) {
                return StandInServer.error("ERR_300002", "运单不存在");
            }
            if (DONE.contains(d.get("ltsStatus").getAsString())) return StandInServer.error("ERR_300004", "该运单已到货确认");
            String now = StandInServer.now("yyyyMMddHHmmss");
            String addr = "";
            for (JsonObject img = s.find("deliveryImgs", "logisimgCd", req.s("dhzp")); img != null;
                 img = img.has("prevCd") ? s.find("deliveryImgs", "logisimgCd", img.get("prevCd").getAsString()) : null) {
                img.addProperty("mblnr", req.s("ddh"));
                if (addr.isEmpty()) addr = img.get("logisimgAddr").getAsString();
            }
            JsonObject arrival = new JsonObject();
            for (String k : new String[]{"ddh", "userid", "dhsl", "dhpz", "dhbq", "dhfk", "dhzp"}) arrival.addProperty(k, req.s(k));
            arrival.addProperty("cradate", now);
            s.table("arrivals").add(arrival);
            JsonObject stop = new JsonObject();
            stop.addProperty("mblnr", req.s("ddh"));
            stop.addProperty("devitime", now);
            stop.addProperty("locAddr", addr);
            stop.addProperty("smemo", req.s("dhfk"));
            stop.addProperty("locType", ARRIVED);
            stop.addProperty("delivery", d.get("delivery").getAsString());
            s.table("deliveryLocs").add(stop);
            d.addProperty("ltsStatus", ARRIVED);
            d.addProperty("enddate", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
            return StandInServer.success();
        });
    }

    /** The dealer of the account whose crmkey the app sends as kunnr. */
    static JsonObject dealer(StandInServer s, String crmkey) {
        return s.find("dealers", "kunnr", s.kunnrOf(crmkey));
    }

    /** The yyyyMM month of a date the app sends; null for no month. */
    static String month(String date) {
        return date.length() < 6 ? null : date.substring(0, 6);
    }

    /** "2025-03-04 08:30:00" as "20250304". */
    static String day(String time) {
        return time.substring(0, 10).replace("-", "");
    }

    /** A small solid picture, one colour per kind of photo. */
    static byte[] placeholder(String kind) throws IOException {
        int n = kind.isEmpty() ? 0 : kind.charAt(kind.length() - 1) - '0';
        return StandInServer.picture(Color.HSBtoRGB(n / 6f, 0.5f, 0.8f));
    }
}
