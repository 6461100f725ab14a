/*
 * Builds one upload message. a(String) fills the record list from saved text, and then a() renders
 * kind, time and records as a single JSON object.
 */
package com.testin.agent.c;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 上传消息：类型、时间和保存的记录
public class l {
    private final String kind;
    private final long time;
    private final JSONArray records = new JSONArray();

    public l(String kind, long time) {
        this.kind = kind;
        this.time = time;
    }

    // 读入保存的记录，每行一个 JSON 对象；没有记录或某行不是 JSON 对象时返回 false
    public boolean a(String saved) {
        // Example: "{\"n\":1}\n{\"n\":2}\n" gives two records, and the blank piece after the last
        // newline is skipped.
        for (String line : saved.split("\n")) {
            if (line.trim().isEmpty())
                continue;
            try {
                records.put(new JSONObject(line));
            } catch (JSONException e) {
                // Records parsed before the bad line stay in the array, so the object is left
                // partly filled.
                return false;
            }
        }
        return records.length() > 0;
    }

    public String a() {
        try {
            return new JSONObject().put("kind", kind).put("time", time).put("records", records).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
