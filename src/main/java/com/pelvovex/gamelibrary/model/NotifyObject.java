/*
 * Carries one notification's data and turns it into Base64 text and back, so it can travel as a
 * string in an alarm Intent. to() writes the object with Java serialization, and from() reverses
 * it. Text written by one build reads back only while the class stays compatible.
 */
package com.pelvovex.gamelibrary.model;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 通知实体，序列化成文本后放进闹钟的 Intent
 */
public class NotifyObject implements Serializable {

    /**
     * Fixed, so text saved before a compatible change, such as an added field, still deserializes
     * into this class.
     */
    private static final long serialVersionUID = 1L;

    public int type;//通知 id
    public int notifyId;//闹钟 id
    public long firstTime;//触发时间（毫秒时间戳），0 不设闹钟
    public Class<?> activityClass;//点击通知打开的页面
    public String param;//传给 activityClass 的 "param"
    public String title;
    public String content;
    public String subText;
    public int icon;

    //序列化后 Base64 成文本
    public static String to(NotifyObject object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // Closing flushes the object stream's buffered block data into bytes, so toByteArray must
        // come after it or the data may be cut short.
        out.close();
        // NO_WRAP keeps the text on one line, with no newlines inside it.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String text) throws IOException, ClassNotFoundException {
        // Must use the same flags as to(). Malformed Base64 throws IllegalArgumentException here,
        // not IOException.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            // If the text holds some other serialized type, the cast throws ClassCastException.
            return (NotifyObject) in.readObject();
        } finally {
            // Runs even when readObject throws.
            in.close();
        }
    }
}
