// Stand-in server, ordering area: the tire catalog with its sales list, plant stock, spec menus and
// fuzzy search, tire detail with its pictures, the cart (add, list, change quantity or attributes, delete) and
// the submit that turns cart lines into an order in "orders" (read by OrdersApi). The catalog ("tires") lists
// each pattern once with its sizes and origins; every size and origin is one tire, whose inch, section width,
// aspect ratio, load index and speed level are read from the size. Cart lines ("cart") belong to an account by
// "crmid"; plant stock is in "plantStock".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OrderingApi {
    /** A size such as "225/45R17 94W": section width, aspect ratio, rim inch, load index, speed level. */
    static final Pattern SIZE = Pattern.compile("(\\d+)/(\\d+)R([\\d.]+) (\\d+)(\\w)");
    /** A tire's attributes by the names the app sends them as filters, and the option lists' keys. */
    static final String[] ATTRS = {"brand", "pattern", "descrs", "pctb", "inch", "flat", "bread", "pr", "tube", "sidewall",
            "reoe", "mimport", "rft", "carry", "speedlev", "load", "other"};
    /** A cart line's attribute fields in the order of the app's trexs string "PCTB|inch|FLAT|BREAD|pr|...|tmc3". */
    static final String[] LINE_ATTRS = {null, "ordInch", null, null, "ordPr", "ordTube", "ordSidewall", "ordReoe", "ordImport",
            "ordRft", "ordCarry", "ordTmc1", "ordTmc2", "ordTmc3"};

    static void register(final StandInServer s) {
        // Every tire with the quantity this dealer has ordered of it, most bought first, a page at a time.
        s.on("/agent/orditp/v2/salenumcx.do", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : tires(s)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"brand", "pattern", "descrs", "pr", "tube", "sidewall", "mimport"}) row.add(k, t.get(k));
                row.addProperty("qty", ordered(s, req.s("kunnr"), t));
                row.addProperty("gml", 0);
                rows.add(row);
            }
            rows.sort((a, b) -> b.get("qty").getAsInt() - a.get("qty").getAsInt());
            int size = Integer.parseInt(req.s("pagesize"));
            JsonObject reply = StandInServer.success("dataList", OrdersApi.page(rows, req.s("pagenum"), req.s("pagesize")));
            JsonObject rs = reply.getAsJsonObject("rs");
            rs.addProperty("recordcount", rows.size());
            rs.addProperty("totalpages", (rows.size() + size - 1) / size);
            if (rs.getAsJsonArray("dataList").size() == 0) rs.addProperty("errmsg", "没有更多的轮胎了");
            return reply;
        });
        // Stock of one plant, narrowed by inch (hundredths, as the login's inch list gives it), size and pattern.
        s.on("/agent/orditp/v2/stcknumcx.do", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("plantStock")) {
                JsonObject st = e.getAsJsonObject();
                JsonObject t = tire(s, st.get("brand").getAsString(), st.get("pattern").getAsString(), st.get("descrs").getAsString(), st.get("mimport").getAsString());
                if (!st.get("werks").getAsString().equals(req.s("werks"))) continue;
                if (!req.s("inch").isEmpty() && Math.round(Double.parseDouble(t.get("inch").getAsString()) * 100) != Long.parseLong(req.s("inch"))) continue;
                if (!t.get("descrs").getAsString().contains(req.s("descrs")) || !t.get("pattern").getAsString().contains(req.s("pattern"))) continue;
                JsonObject row = new JsonObject();
                row.add("ZB", t.get("brand"));
                row.add("ZTYPE", t.get("pattern"));
                row.add("ZSIZE", t.get("descrs"));
                row.add("ZPRIGIN", t.get("mimport"));
                row.add("ZW", t.get("sidewall"));
                row.add("ZL", t.get("tube"));
                row.add("ZPLY", t.get("pr"));
                row.addProperty("QTY", st.get("qty").getAsString());
                row.addProperty("GMSL", 0);
                rows.add(row);
            }
            return StandInServer.withMsg(StandInServer.success("dataList", rows), "共查到" + rows.size() + "种轮胎的库存");
        });
        // The tires that every filter sent fits (seltype 3: only those this dealer has ordered), a page of them,
        // and the options left for each filter.
        s.on("/agent/orditp/v2/matrncx.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : tires(s)) {
                if (fits(t, req) && ("2".equals(req.s("seltype")) || ordered(s, req.s("kunnr"), t) > 0)) found.add(t);
            }
            return tireList(found, req);
        });
        // Fuzzy search, the text found in brand, pattern and size with spaces, slashes and case ignored.
        s.on("/agent/orditp/v2/matrnblrcx.do", req -> {
            String text = plain(req.s("extras"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : tires(s)) {
                boolean mine = "2".equals(req.s("seltype")) || ordered(s, req.s("kunnr"), t) > 0;
                if (mine && plain(t.get("brand").getAsString() + t.get("pattern").getAsString() + t.get("descrs").getAsString()).contains(text)) found.add(t);
            }
            return StandInServer.withMsg(tireList(found, req), found.isEmpty() ? "没有找到“" + req.s("extras") + "”" : "找到" + found.size() + "种轮胎");
        });
        // The spec filter menus, and a cart line's attribute choices: the options left once the sent values are fixed.
        s.on("/agent/orditp/v2/trexdtl.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : tires(s)) if (fits(t, req)) found.add(t);
            return StandInServer.success("entity", options(found));
        });
        // A pattern's pictures, texts and features.
        s.on("/agent/orditp/v2/tiredtl.do", req -> {
            for (JsonElement e : s.table("tires")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.get("brand").getAsString().equals(req.s("brand")) || !g.get("pattern").getAsString().equals(req.s("pattern"))) continue;
                JsonObject info = new JsonObject();
                for (String k : new String[]{"brand", "pattern", "patterndesc", "brandlanguage", "treadimg", "logoimg"}) info.add(k, g.get(k));
                for (JsonElement f : g.getAsJsonArray("features")) info.addProperty(f.getAsString(), "1");
                JsonArray imgs = new JsonArray();
                int n = 0;
                for (JsonElement p : g.getAsJsonArray("displayImg")) {
                    JsonObject img = new JsonObject();
                    img.addProperty("displayimgCd", g.get("pattern").getAsString() + "-" + ++n);
                    img.addProperty("displayimgName", g.get("pattern").getAsString() + " 图" + n);
                    img.addProperty("displayimgPath", p.getAsString());
                    img.add("pattern", g.get("pattern"));
                    imgs.add(img);
                }
                info.add("displayImg", imgs);
                JsonObject entity = new JsonObject();
                entity.add("entity", info);
                return StandInServer.success("entity", entity);
            }
            return StandInServer.error("ERR_300001", "没有该花纹的资料");
        });
        // Each tire in trexs becomes a cart line of this account; the reply counts the account's lines.
        s.on("/agent/orditp/v3/tirespcrt.do", req -> {
            JsonArray cart = s.table("cart");
            JsonArray trexs = JsonParser.parseString(req.s("trexs")).getAsJsonArray();
            JsonObject plant = plant(s, req.s("userid"), req.s("werks"));
            for (JsonElement e : trexs) {
                JsonObject t = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                long id = 0;
                for (JsonElement c : cart) id = Math.max(id, c.getAsJsonObject().get("id").getAsLong());
                line.addProperty("id", ++id);
                line.addProperty("crmid", req.s("userid"));
                line.addProperty("ordKunnr", req.s("kunnr"));
                line.addProperty("ordOrdcd", "GWC" + id);
                line.addProperty("ordBrand", str(t, "brand"));
                line.addProperty("ordPattern", str(t, "pattern"));
                line.addProperty("ordDescrs", str(t, "descrs"));
                line.addProperty("ordPr", str(t, "pr"));
                line.addProperty("ordTube", str(t, "tube"));
                line.addProperty("ordSidewall", str(t, "sidewall"));
                line.addProperty("ordReoe", str(t, "reoe"));
                line.addProperty("ordImport", str(t, "mimport"));
                line.addProperty("ordRft", str(t, "rft"));
                line.addProperty("ordCarry", str(t, "carry"));
                line.addProperty("ordInch", "");
                line.addProperty("ordTmc1", "");
                line.addProperty("ordTmc2", "");
                line.addProperty("ordTmc3", str(t, "other"));
                line.addProperty("ordQty", Integer.parseInt(str(t, "ordqty")));
                line.addProperty("ordTmqty1", Integer.parseInt(req.s("trfrm")));
                line.addProperty("ordTmqty2", t.has("ordtmqty2") ? str(t, "ordtmqty2") : "1");
                line.addProperty("ordNecessity", str(t, "necess"));
                line.addProperty("ordWerks", req.s("werks"));
                line.addProperty("ordWerksName", plant == null ? "" : plant.get("plantNm").getAsString());
                line.addProperty("ordInstype", req.s("instype"));
                line.addProperty("ordDate", StandInServer.now("yyyy-MM-dd"));
                line.addProperty("delchk", "0");
                cart.add(line);
            }
            return StandInServer.withMsg(StandInServer.success("entity", count(s, req.s("userid"), "sps")), "已加入购物车" + trexs.size() + "种轮胎！！");
        });
        // The account's cart lines, with the dealer's credit figures and delivery addresses.
        s.on("/agent/orditp/shopcrts.do", req -> {
            JsonObject dealer = dealer(s, req.s("userid"));
            JsonObject sap = dealer.getAsJsonObject("sap").deepCopy();
            sap.add("zship", dealer.get("zship"));
            JsonArray sto = new JsonArray();
            for (JsonObject line : s.where("cart", "crmid", req.s("userid"))) sto.add(line);
            JsonObject entity = count(s, req.s("userid"), "sptps");
            entity.add("sap", sap);
            entity.add("sto", sto);
            return StandInServer.success("entity", entity);
        });
        // A line's quantity changes by the signed amount sent.
        s.on("/agent/orditp/v2/tirmodnumspcrt.do", req -> {
            JsonObject line = line(s, req);
            if (line == null) return StandInServer.error("ERR_300002", "购物车中没有这条轮胎");
            line.addProperty("ordQty", line.get("ordQty").getAsInt() + Integer.parseInt(req.s("ordqty")));
            return StandInServer.withMsg(StandInServer.success(), "数量已改为" + line.get("ordQty").getAsInt());
        });
        // A line's attributes, from the app's "PCTB|inch|FLAT|BREAD|pr|tube|...|tmc3" string.
        s.on("/agent/orditp/v2/mtrexdt.do", req -> {
            JsonObject line = line(s, req);
            if (line == null) return StandInServer.error("ERR_300002", "购物车中没有这条轮胎");
            String[] v = req.s("trexs").split("\\|", -1);
            for (int i = 0; i < LINE_ATTRS.length && i < v.length; i++) {
                if (LINE_ATTRS[i] != null) line.addProperty(LINE_ATTRS[i], "null".equals(v[i]) ? "" : v[i]);
            }
            return StandInServer.withMsg(StandInServer.success(), "轮胎属性已修改");
        });
        // A line leaves the cart.
        s.on("/agent/orditp/tirdelspcrt.do", req -> {
            JsonObject line = line(s, req);
            if (line == null) return StandInServer.error("ERR_300002", "购物车中没有这条轮胎");
            s.table("cart").remove(line);
            return StandInServer.withMsg(StandInServer.success("entity", count(s, req.s("userid"), "sps")), "成功删除！！");
        });
        // The lines in ord ("id;item;qty|...") become one order of the dealer, in the shape of the "orders" rows
        // that OrdersApi reads (every line at step 1, entered), and leave the cart.
        s.on("/agent/orditp/potordtes.do", req -> {
            String day = StandInServer.now("yyyyMMdd");
            JsonObject order = new JsonObject();
            order.addProperty("batch", String.format("%s%02d", day, s.where("orders", "orddate", day).size() + 1));
            order.addProperty("kunnr", s.kunnrOf(req.s("kunnr")));
            order.addProperty("userid", req.s("userid"));
            order.addProperty("orddate", day);
            for (String k : new String[]{"psdt", "empid", "weaks", "weksnm"}) order.addProperty(k, req.s(k));
            order.addProperty("modify", "");
            order.addProperty("moddate", "");
            JsonArray lines = new JsonArray();
            JsonArray knrns = new JsonArray();
            for (String item : req.s("ord").split("\\|")) {
                String[] f = item.split(";");
                JsonObject line = s.find("cart", "id", f[0]);
                if (line == null || !line.get("crmid").getAsString().equals(req.s("userid"))) {
                    return StandInServer.error("ERR_300002", "购物车中没有这条轮胎");
                }
                JsonObject l = new JsonObject();
                l.addProperty("item", f[1]);
                l.add("brand", line.get("ordBrand"));
                l.add("pattern", line.get("ordPattern"));
                l.add("descrs", line.get("ordDescrs"));
                l.add("mimport", line.get("ordImport"));
                l.addProperty("qty", Integer.parseInt(f[2]));
                l.addProperty("step", 1);
                lines.add(l);
                knrns.add(line);
            }
            for (JsonElement line : knrns) s.table("cart").remove(line);
            order.add("lines", lines);
            s.table("orders").add(order);
            JsonObject entity = count(s, req.s("userid"), "sptps");
            entity.add("batch", order.get("batch"));
            entity.addProperty("orddt", day);
            entity.addProperty("cradt", day);
            entity.addProperty("apsdt", req.s("psdt"));
            entity.add("knrns", knrns);
            return StandInServer.withMsg(StandInServer.success("entity", entity), "订单已提交，批次号" + order.get("batch").getAsString());
        });
        // The catalog's pictures: a plain block of colour each, one colour per picture.
        for (JsonElement e : s.table("tires")) {
            JsonObject g = e.getAsJsonObject();
            List<JsonElement> paths = new ArrayList<>();
            for (String k : new String[]{"treadimg", "logoimg"}) if (g.has(k)) paths.add(g.get(k));
            for (JsonElement p : g.getAsJsonArray("displayImg")) paths.add(p);
            for (JsonElement p : paths) {
                final String path = p.getAsString();
                s.on(path, req -> StandInServer.picture(path.hashCode()));
            }
        }
    }

    /** Every tire of the catalog: one per pattern, size and origin, its size read into inch, width, ratio, load, speed. */
    static List<JsonObject> tires(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("tires")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement size : g.getAsJsonArray("sizes")) {
                for (JsonElement origin : g.getAsJsonArray("mimports")) {
                    Matcher m = SIZE.matcher(size.getAsString());
                    m.matches();
                    JsonObject t = new JsonObject();
                    for (String k : new String[]{"brand", "pattern", "pctb", "pr", "tube", "sidewall", "reoe", "rft", "carry", "other"}) t.add(k, g.get(k));
                    t.add("descrs", size);
                    t.add("desc", size);
                    t.add("mimport", origin);
                    t.addProperty("bread", m.group(1));
                    t.addProperty("flat", m.group(2));
                    t.addProperty("inch", m.group(3));
                    t.addProperty("load", m.group(4));
                    t.addProperty("speedlev", m.group(5));
                    t.addProperty("treadimg", g.has("treadimg") ? g.get("treadimg").getAsString() : "");
                    t.addProperty("logoimg", g.has("logoimg") ? g.get("logoimg").getAsString() : "");
                    out.add(t);
                }
            }
        }
        return out;
    }

    static JsonObject tire(StandInServer s, String brand, String pattern, String descrs, String mimport) {
        for (JsonObject t : tires(s)) {
            if (t.get("brand").getAsString().equals(brand) && t.get("pattern").getAsString().equals(pattern)
                    && t.get("descrs").getAsString().equals(descrs) && t.get("mimport").getAsString().equals(mimport)) return t;
        }
        return null;
    }

    /** Whether the tire has every attribute the request sends a value for. */
    static boolean fits(JsonObject t, StandInServer.Req req) {
        for (String k : ATTRS) {
            if (!req.s(k).isEmpty() && !req.s(k).equals(t.get(k).getAsString())) return false;
        }
        return true;
    }

    /** How many of the tire the dealer of this crmkey has in order lines not cancelled; a line without origin fits both. */
    static int ordered(StandInServer s, String crmkey, JsonObject t) {
        int qty = 0;
        for (JsonObject order : s.where("orders", "kunnr", s.kunnrOf(crmkey))) {
            for (JsonElement e : order.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("step").getAsInt() != 2 && l.get("brand").getAsString().equals(t.get("brand").getAsString())
                        && l.get("pattern").getAsString().equals(t.get("pattern").getAsString()) && l.get("descrs").getAsString().equals(t.get("descrs").getAsString())
                        && (str(l, "mimport").isEmpty() || str(l, "mimport").equals(t.get("mimport").getAsString()))) {
                    qty += l.get("qty").getAsInt();
                }
            }
        }
        return qty;
    }

    /** The spec query reply: a page of the tires found and the options they leave. */
    static JsonObject tireList(List<JsonObject> found, StandInServer.Req req) {
        int size = Integer.parseInt(req.s("pagesize")), num = Integer.parseInt(req.s("pagenum"));
        JsonObject tires = new JsonObject();
        tires.add("innerList", StandInServer.GSON.toJsonTree(OrdersApi.page(found, req.s("pagenum"), req.s("pagesize"))));
        tires.addProperty("pageNumber", num);
        tires.addProperty("pageSize", size);
        tires.addProperty("recordCount", found.size());
        tires.addProperty("totalPages", (found.size() + size - 1) / size);
        JsonObject entity = new JsonObject();
        entity.add("tires", tires);
        entity.add("trexs", options(found));
        return StandInServer.success("entity", entity);
    }

    /** For each attribute, the values the tires have (keys in capitals: BRAND, PATTERN, ..., SPEEDLEV). */
    static JsonObject options(List<JsonObject> tires) {
        JsonObject out = new JsonObject();
        for (String k : ATTRS) {
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject t : tires) if (!t.get(k).getAsString().isEmpty()) values.add(t.get(k).getAsString());
            JsonArray list = new JsonArray();
            for (String v : values) list.add(v);
            out.add(k.toUpperCase(), list);
        }
        return out;
    }

    /** The account's cart line named by ordjid, or null. */
    static JsonObject line(StandInServer s, StandInServer.Req req) {
        JsonObject line = s.find("cart", "id", req.s("ordjid"));
        return line != null && line.get("crmid").getAsString().equals(req.s("userid")) ? line : null;
    }

    /** {key: number of the account's cart lines}, the count the app shows on its cart badge. */
    static JsonObject count(StandInServer s, String crmid, String key) {
        JsonObject o = new JsonObject();
        o.addProperty(key, String.valueOf(s.where("cart", "crmid", crmid).size()));
        return o;
    }

    static JsonObject dealer(StandInServer s, String crmid) {
        return s.find("dealers", "kunnr", s.find("accounts", "crmid", crmid).get("kunnr").getAsString());
    }

    static JsonObject plant(StandInServer s, String crmid, String werks) {
        for (JsonElement p : dealer(s, crmid).getAsJsonArray("plant")) {
            if (p.getAsJsonObject().get("nPlant").getAsString().equals(werks)) return p.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String plain(String text) {
        return text.replaceAll("[\\s/]", "").toUpperCase();
    }

}
