/*
 * Builds an OfficialMenuEventMessage in a fixed order: type, then optionally format, then any
 * number of layout calls, then build. type creates a fresh message with its header and body and
 * returns a FormatPartBuilder; format fills the format fields and returns a LayoutPartBuilder.
 * Both inner builders write straight into the outer builder's single message field, so calling
 * format or layout before type throws NullPointerException. A later type call replaces that
 * message, and inner builders obtained earlier then write into the new message.
 */
package com.taobao.message.official.component.menu;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Keep
public class OfficialMenuEventBuilder {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until type is called; replaced on every type call and shared by all inner builders of
     * this instance.
     */
    private OfficialMenuEventMessage message;

    public class FormatPartBuilder {
        public static transient volatile IpChange $ipChange;

        public FormatPartBuilder() {
        }

        /**
         * Sets the header format and format version and stores the body's format payload; calling
         * it again overwrites all three.
         */
        public LayoutPartBuilder format(int formatType, int formatVersion, Serializable body) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (LayoutPartBuilder) ipChange.ipc$dispatch("format.(IILjava/io/Serializable;)Lcom/taobao/message/official/component/menu/OfficialMenuEventBuilder$LayoutPartBuilder;", new Object[]{this, Integer.valueOf(formatType), Integer.valueOf(formatVersion), body});
            }
            OfficialMenuEventBuilder.this.message.header.format = formatType;
            OfficialMenuEventBuilder.this.message.header.formatVersion = formatVersion;
            OfficialMenuEventBuilder.this.message.body.format = body;
            return OfficialMenuEventBuilder.this.new LayoutPartBuilder();
        }

        /**
         * Building straight after type returns a message whose format and layout fields were never
         * set.
         */
        public OfficialMenuEventMessage build() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? OfficialMenuEventBuilder.this.message : (OfficialMenuEventMessage) ipChange.ipc$dispatch("build.()Lcom/taobao/message/official/component/menu/OfficialMenuEventMessage;", new Object[]{this});
        }
    }

    public FormatPartBuilder type(int service, int version, Serializable body) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FormatPartBuilder) ipChange.ipc$dispatch("type.(IILjava/io/Serializable;)Lcom/taobao/message/official/component/menu/OfficialMenuEventBuilder$FormatPartBuilder;", new Object[]{this, Integer.valueOf(service), Integer.valueOf(version), body});
        }
        // A new header and body are created on every call, so nothing carries over from a previous
        // message.
        this.message = new OfficialMenuEventMessage();
        this.message.header = new OfficialMenuEventHeader();
        this.message.body = new OfficialMenuEventBody();
        // On this path the header version is always 2, whatever the arguments.
        this.message.header.version = 2;
        this.message.header.type = service;
        this.message.header.typeVersion = version;
        this.message.body.type = body;
        return new FormatPartBuilder();
    }

    public class LayoutPartBuilder {
        public static transient volatile IpChange $ipChange;

        public LayoutPartBuilder() {
        }

        /**
         * Returns this so the call can be chained; each repeated call overwrites the layout fields
         * rather than adding to them.
         */
        public LayoutPartBuilder layout(int layoutType, int layoutVersion, Serializable body) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (LayoutPartBuilder) ipChange.ipc$dispatch("layout.(IILjava/io/Serializable;)Lcom/taobao/message/official/component/menu/OfficialMenuEventBuilder$LayoutPartBuilder;", new Object[]{this, Integer.valueOf(layoutType), Integer.valueOf(layoutVersion), body});
            }
            OfficialMenuEventBuilder.this.message.header.layout = layoutType;
            OfficialMenuEventBuilder.this.message.header.layoutVersion = layoutVersion;
            OfficialMenuEventBuilder.this.message.body.layout = body;
            return this;
        }

        public OfficialMenuEventMessage build() {
            IpChange ipChange = $ipChange;
            // Returns the live message rather than a copy, so a later layout or format call
            // through the same builder changes a message that was already returned.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? OfficialMenuEventBuilder.this.message : (OfficialMenuEventMessage) ipChange.ipc$dispatch("build.()Lcom/taobao/message/official/component/menu/OfficialMenuEventMessage;", new Object[]{this});
        }
    }
}
