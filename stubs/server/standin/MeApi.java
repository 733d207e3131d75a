// Stand-in server, Me tab endpoints: SMS codes, certification photos (kept in memory and served back as images),
// personal and enterprise certification (query, draft save, submit), employees and their duty with the duty
// dictionary, and the problem reports with their history. Rows live in data.json under personalCerts,
// enterpriseCerts, certFiles, smsCodes, employees, dictionaries and commonFeedback.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.Random;

class MeApi {
    /** Fields of a personal certification as the app sends them, and the names it reads them back under. */
    static final String[][] PERSONAL = {{"identno", "crmNo"}, {"mobilephone", "crmPhone"}, {"email", "crmEmail"},
            {"filecode1", "crmPic1"}, {"filecode2", "crmPic2"}};
    /** The same for an enterprise certification. */
    static final String[][] ENTERPRISE = {{"identNo", "kunnrBlno"}, {"transactorIdentNo", "kunnrSnno"},
            {"mobilePhone", "kunnrSnphone"}, {"landlinePhone", "kunnrLptel"}, {"email", "kunnrLpemail"},
            {"address", "kunnrAddress"}, {"transactorName", "kunnrLpname"}, {"filecode3", "kunnrBlpic1"},
            {"filecode1", "kunnrLppic1"}, {"filecode2", "kunnrLppic2"}};

    static void register(final StandInServer s) {
        final Random random = new Random();

        // A six-digit code for the phone, kept for the submit that follows (the SMS itself is not sent).
        s.on("/login/getverificationcode.do", req -> {
            if (req.s("userphone").isEmpty()) return StandInServer.failure("ERR_200001", "手机号不能为空");
            JsonObject code = new JsonObject();
            code.addProperty("smsType", req.s("smsType"));
            code.addProperty("userphone", req.s("userphone"));
            code.addProperty("userid", req.s("userid"));
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            s.table("smsCodes").add(code);
            JsonObject entity = new JsonObject();
            entity.addProperty("userphone", req.s("userphone"));
            entity.addProperty("smsType", req.s("smsType"));
            return ok("entity", entity, "验证码已发送");
        });

        // A Base64 photo; its file code goes into the certification, its path is served as the image.
        s.on("/sign/uploadaccountpicfile.do", req -> {
            if (req.s("accountimg").isEmpty()) return StandInServer.failure("ERR_200002", "没有获取到图片");
            final byte[] bytes = Base64.getDecoder().decode(req.s("accountimg"));
            JsonArray files = s.table("certFiles");
            String fileCode = String.format("F%05d", files.size() + 1);
            String path = "/sign/" + req.s("empid") + "/" + fileCode + ".jpg";
            JsonObject file = new JsonObject();
            file.addProperty("fileCode", fileCode);
            file.addProperty("filePath", path);
            file.addProperty("filedesc", req.s("filedesc"));
            file.addProperty("fileuse", req.s("fileuse"));
            file.addProperty("empid", req.s("empid"));
            file.addProperty("size", bytes.length);
            files.add(file);
            s.on("/fms" + path, r -> bytes);
            return ok("entity", file, req.s("filedesc") + "上传成功");
        });

        // The personal certification of an account, with the status the login also reports.
        s.on("/sign/queryperaccount.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("userid"));
            if (acc == null) return StandInServer.failure("ERR_100006", "帐户不存在");
            JsonObject entity = copy(s, s.find("personalCerts", "crmid", req.s("userid")), PERSONAL);
            entity.add("crmRegiststat", acc.get("crmRegiststat"));
            return ok("entity", entity, null);
        });
        // The draft, as typed, without checks.
        s.on("/sign/saveperaccount.do", req -> {
            save(s, "personalCerts", "crmid", req.s("userid"), req, PERSONAL);
            return ok(null, null, "保存成功");
        });
        // Submitted for review with the SMS code sent to that phone and two uploaded photos.
        s.on("/sign/peropenaccount.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("userid"));
            if (acc == null) return StandInServer.failure("ERR_100006", "帐户不存在");
            String error = check(s, req, "CFCA_P", req.s("mobilephone"), "filecode1", "filecode2");
            if (error != null) return StandInServer.failure("ERR_200003", error);
            save(s, "personalCerts", "crmid", req.s("userid"), req, PERSONAL);
            acc.addProperty("crmRegiststat", "3");
            return ok(null, null, "提交成功，等待审核");
        });

        // The enterprise certification of a dealer.
        s.on("/sign/queryfirmaccount.do", req -> {
            JsonObject dealer = s.find("dealers", "kunnr", req.s("kunnr"));
            if (dealer == null) return StandInServer.failure("ERR_200004", "代理商不存在");
            JsonObject entity = copy(s, s.find("enterpriseCerts", "kunnr", req.s("kunnr")), ENTERPRISE);
            entity.add("kunnrRegiststat", dealer.get("kunnrRegiststat"));
            return ok("entity", entity, null);
        });
        // The draft.
        s.on("/sign/saveentaccount.do", req -> {
            if (s.find("dealers", "kunnr", req.s("kunnr")) == null) return StandInServer.failure("ERR_200004", "代理商不存在");
            save(s, "enterpriseCerts", "kunnr", req.s("kunnr"), req, ENTERPRISE);
            return ok(null, null, "保存成功");
        });
        // Submitted with the code sent to the mobile and three uploaded photos.
        s.on("/sign/firmopenaccount.do", req -> {
            JsonObject dealer = s.find("dealers", "kunnr", req.s("kunnr"));
            if (dealer == null) return StandInServer.failure("ERR_200004", "代理商不存在");
            String error = check(s, req, "CFCA_E", req.s("mobilePhone"), "filecode1", "filecode2", "filecode3");
            if (error != null) return StandInServer.failure("ERR_200003", error);
            save(s, "enterpriseCerts", "kunnr", req.s("kunnr"), req, ENTERPRISE);
            dealer.addProperty("kunnrRegiststat", "3");
            return ok(null, null, "提交成功，等待审核");
        });

        // The dealer's employees (accounts not deleted) with their number and duty.
        s.on("/sign/agentauth/queryUserListByKunnr.do", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject acc : s.where("accounts", "kunnr", req.s("kunnr"))) {
                if ("deleted".equals(acc.get("state").getAsString())) continue;
                JsonObject emp = s.find("employees", "crmid", acc.get("crmid").getAsString());
                JsonObject row = new JsonObject();
                row.add("USERCRM_ID", acc.get("crmid"));
                row.add("CRMNAME", acc.get("crmname"));
                row.add("CRMPHONE", acc.get("crmphone"));
                row.addProperty("CRM_NO", emp == null ? "" : emp.get("crmNo").getAsString());
                row.addProperty("DUTY", emp == null ? "" : emp.get("duty").getAsString());
                list.add(row);
            }
            return StandInServer.success("dataList", list);
        });
        // Dictionaries by type, several types comma-separated.
        s.on("/support/dictionary/getdictionarybytypes.do", req -> {
            JsonObject entity = new JsonObject();
            for (String type : req.s("dictypes").split(",")) {
                JsonElement dic = s.db.getAsJsonObject("dictionaries").get(type);
                if (dic != null) entity.add(type, dic);
            }
            return StandInServer.success("entity", entity);
        });
        // One employee of the dealer gets a duty from the dictionary.
        s.on("/sign/agentauth/doUpdateDuty.do", req -> {
            JsonObject acc = s.find("accounts", "crmid", req.s("usercrmid"));
            if (acc == null || !acc.get("kunnr").getAsString().equals(req.s("kunnr"))) return StandInServer.failure("ERR_200005", "员工不存在");
            boolean known = false;
            for (JsonElement d : s.db.getAsJsonObject("dictionaries").getAsJsonArray("KUNNR_DUTY")) {
                known |= d.getAsJsonObject().get("dicCd").getAsString().equals(req.s("duty"));
            }
            if (!known) return StandInServer.failure("ERR_200006", "职务不存在");
            JsonObject emp = s.find("employees", "crmid", req.s("usercrmid"));
            if (emp == null) {
                emp = new JsonObject();
                emp.addProperty("crmid", req.s("usercrmid"));
                emp.addProperty("crmNo", "");
                s.table("employees").add(emp);
            }
            emp.addProperty("duty", req.s("duty"));
            return ok(null, null, "修改成功");
        });

        // A POST (with the question) stores a report with its photos; a GET (with pagenum) lists the
        // user's reports, newest first, a page of pagesize.
        s.on("/agent/bro/doquesback.do", req -> {
            JsonArray all = s.table("commonFeedback");
            if (req.p("pagenum") != null) {
                List<JsonObject> mine = s.where("commonFeedback", "crmid", req.s("userid"));
                mine.sort((a, b) -> b.get("quesDate").getAsString().compareTo(a.get("quesDate").getAsString()));
                int size = Integer.parseInt(req.s("pagesize"));
                int from = (Integer.parseInt(req.s("pagenum")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < mine.size() && i < from + size; i++) page.add(mine.get(i));
                return StandInServer.success("dataList", page);
            }
            if (req.s("ques").isEmpty()) return StandInServer.failure("ERR_200007", "反馈内容不能为空");
            JsonObject q = new JsonObject();
            q.addProperty("quesId", String.format("Q%04d", all.size() + 1));
            q.addProperty("crmid", req.s("userid"));
            q.addProperty("storetype", req.s("storetype"));
            q.addProperty("questype", req.s("questype"));
            q.addProperty("quesbar", req.s("quesbar"));
            q.addProperty("quesDetail", req.s("ques"));
            q.addProperty("quesDate", StandInServer.now("yyyy-MM-dd HH:mm:ss"));
            int pics = 0;
            for (String pic : new String[]{"pic", "pic2"}) if (req.file(pic) != null) pics++;
            q.addProperty("pics", pics);
            all.add(q);
            return ok(null, null, "提交成功");
        });
    }

    /** success(), with a message in rs.msg (the certification screens show it) and one more key when given. */
    static JsonObject ok(String key, Object value, String msg) {
        JsonObject reply = key == null ? StandInServer.success() : StandInServer.success(key, value);
        return msg == null ? reply : StandInServer.withMsg(reply, msg);
    }

    /** The reply entity of a certification row: its fields, and for each photo code the path of its image. */
    static JsonObject copy(StandInServer s, JsonObject row, String[][] fields) {
        JsonObject entity = new JsonObject();
        for (String[] f : fields) {
            String value = row == null || !row.has(f[1]) ? "" : row.get(f[1]).getAsString();
            entity.addProperty(f[1], value);
            if (f[0].startsWith("filecode")) {
                JsonObject file = value.isEmpty() ? null : s.find("certFiles", "fileCode", value);
                entity.addProperty(f[1] + "Path", file == null ? "" : file.get("filePath").getAsString());
            }
        }
        return entity;
    }

    /** Writes the sent fields into the certification row of the key, adding the row the first time. */
    static void save(StandInServer s, String table, String keyField, String key, StandInServer.Req req, String[][] fields) {
        JsonObject row = s.find(table, keyField, key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty(keyField, key);
            s.table(table).add(row);
        }
        for (String[] f : fields) row.addProperty(f[1], req.s(f[0]));
    }

    /** Why a submit is refused: a code that was not the last one sent to the phone, or a photo never uploaded. */
    static String check(StandInServer s, StandInServer.Req req, String smsType, String phone, String... photos) {
        JsonArray codes = s.table("smsCodes");
        JsonObject last = null;
        for (JsonElement e : codes) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("smsType").getAsString().equals(smsType) && c.get("userphone").getAsString().equals(phone)) last = c;
        }
        if (last == null || !last.get("code").getAsString().equals(req.s("captcha"))) return "验证码错误";
        for (String photo : photos) {
            if (s.find("certFiles", "fileCode", req.s(photo)) == null) return "请上传照片";
        }
        codes.remove(last);
        return null;
    }
}
