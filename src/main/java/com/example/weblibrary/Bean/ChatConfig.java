/*
 * Holds the chat page's look as ten strings. Setters write them and Gson reads the private fields
 * directly. A field never set stays null, and with Gson's default settings it is left out of the
 * JSON.
 */
package com.example.weblibrary.Bean;

/**
 * Chat page styling. Gson turns it into the object handed to SdkList.chatConfig, so the field names
 * are the keys the page reads. Colours are RRGGBB hex without '#', radii a decimal such as "5.0".
 */
public class ChatConfig {
    /**
     * The text shown in the header while the page refreshes; the next field is its colour.
     */
    private String refreshingHeaderText;
    private String refreshingHeaderTextColor;
    private String systemTipsTextColor;
    private String systemTipsBackgroundColor;
    private String leftChatBubbleBackgroundColor;
    /**
     * The corner radius of the left bubbles, such as "5.0". It is kept as text, so the page gets a
     * JSON string, not a number.
     */
    private String leftChatBubbleRadius;
    private String leftChatTextColor;
    /**
     * The right bubbles take the same three settings as the left ones.
     */
    private String rightChatBubbleBackgroundColor;
    private String rightChatBubbleRadius;
    private String rightChatTextColor;

    /**
     * Every setter stores its value as given, with no format check, so a colour such as "#FFFFFF"
     * passes through with its '#'.
     */
    public void setRefreshingHeaderText(String refreshingHeaderText) {
        this.refreshingHeaderText = refreshingHeaderText;
    }

    public void setRefreshingHeaderTextColor(String refreshingHeaderTextColor) {
        this.refreshingHeaderTextColor = refreshingHeaderTextColor;
    }

    public void setSystemTipsTextColor(String systemTipsTextColor) {
        this.systemTipsTextColor = systemTipsTextColor;
    }

    public void setSystemTipsBackgroundColor(String systemTipsBackgroundColor) {
        this.systemTipsBackgroundColor = systemTipsBackgroundColor;
    }

    public void setLeftChatBubbleBackgroundColor(String leftChatBubbleBackgroundColor) {
        this.leftChatBubbleBackgroundColor = leftChatBubbleBackgroundColor;
    }

    public void setLeftChatBubbleRadius(String leftChatBubbleRadius) {
        this.leftChatBubbleRadius = leftChatBubbleRadius;
    }

    public void setLeftChatTextColor(String leftChatTextColor) {
        this.leftChatTextColor = leftChatTextColor;
    }

    public void setRightChatBubbleBackgroundColor(String rightChatBubbleBackgroundColor) {
        this.rightChatBubbleBackgroundColor = rightChatBubbleBackgroundColor;
    }

    public void setRightChatBubbleRadius(String rightChatBubbleRadius) {
        this.rightChatBubbleRadius = rightChatBubbleRadius;
    }

    public void setRightChatTextColor(String rightChatTextColor) {
        this.rightChatTextColor = rightChatTextColor;
    }
}
