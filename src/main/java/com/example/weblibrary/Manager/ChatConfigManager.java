package com.example.weblibrary.Manager;

import app.config.AppConfig;
import app.core.model.WebBridge;

import com.example.weblibrary.Bean.ChatConfig;
import com.example.weblibrary.Bean.TitleTheme;
import com.google.gson.Gson;

/**
 * Builder-style settings for the chat page. Title and status bar values go into shared static
 * fields of AppConfig. The colour, text and radius values go into chatConfig and reach the
 * page only through apply().
 */
public class ChatConfigManager {
    public static volatile ChatConfigManager instance;
    public ChatConfig chatConfig = new ChatConfig();

    /**
     * Double-checked lazy singleton. The volatile field lets other threads see a fully built
     * instance.
     */
    public static ChatConfigManager getInstance() {
        if (instance == null) {
            synchronized (ChatConfigManager.class) {
                if (instance == null) {
                    instance = new ChatConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the whole current chatConfig to the page as JSON. Setter calls made after this are not
     * seen until apply() runs again.
     */
    public void apply() {
        Gson gson = new Gson();
        String jsStr = gson.toJson(chatConfig);
        WebBridge.getInstance().sendChatConfig(jsStr);
    }

    /**
     * 状态导航栏颜色
     */
    public ChatConfigManager setStatusBarColor(int color) {
        AppConfig.statusBarColor = color;
        return this;
    }

    /**
     * 导航栏标题主题
     */
    public ChatConfigManager setTitleTheme(TitleTheme theme) {
        // A null theme is ignored, and the previous title theme stays in effect.
        if (theme != null) {
            AppConfig.titleTheme = theme;
        }
        return this;
    }

    /**
     * 导航栏返回图片资源
     */
    public ChatConfigManager setTitleBackImage(int id) {
        AppConfig.backIconId = id;
        return this;
    }

    /**
     * 导航栏标题背景颜色
     */
    public ChatConfigManager setTitleBackgroundColor(int color) {
        AppConfig.backgroundColor = color;
        return this;
    }

    /**
     * 导航栏阴影高度
     */
    public ChatConfigManager setTitleElevationHeight(int height) {
        AppConfig.titleElevationHeight = height;
        return this;
    }

    /**
     * 下拉刷新文字
     */
    public ChatConfigManager setRefreshingHeaderText(String refreshHeaderText) {
        chatConfig.setRefreshingHeaderText(refreshHeaderText);
        return this;
    }

    /**
     * 下拉刷新文字颜色
     */
    public ChatConfigManager setRefreshingHeaderTextColor(int color) {
        // The colour is formatted as hex and its first two digits are dropped, which removes the
        // alpha of an ARGB value. For example, 0xFF336699 becomes "FF336699" and then "336699". A
        // value with fewer than eight hex digits is first padded with zeros to eight. This same
        // conversion is repeated in each colour setter below.
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setRefreshingHeaderTextColor(bgColorStr);
        return this;
    }

    /**
     * 系统提示文字颜色
     */
    public ChatConfigManager setSystemTipsTextColor(int color) {
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setSystemTipsTextColor(bgColorStr);
        return this;
    }

    /**
     * 系统提示背景颜色
     */
    public ChatConfigManager setSystemTipsBackgroundColor(int color) {
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setSystemTipsBackgroundColor(bgColorStr);
        return this;
    }

    /**
     * 左侧聊天气泡背景颜色
     */
    public ChatConfigManager setLeftChatBubbleBackgroundColor(int color) {
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setLeftChatBubbleBackgroundColor(bgColorStr);
        return this;
    }

    /**
     * 左侧聊天气泡圆角
     */
    public ChatConfigManager setLeftChatBubbleRadius(double radius) {
        // The radius is stored as Java's text form of a double. For example, 8 becomes "8.0".
        chatConfig.setLeftChatBubbleRadius(String.valueOf(radius));
        return this;
    }

    /**
     * 左侧聊天文字颜色
     */
    public ChatConfigManager setLeftChatTextColor(int color) {
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setLeftChatTextColor(bgColorStr);
        return this;
    }

    /**
     * 右侧聊天气泡背景颜色
     */
    public ChatConfigManager setRightChatBubbleBackgroundColor(int color) {
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setRightChatBubbleBackgroundColor(bgColorStr);
        return this;
    }

    /**
     * 右侧聊天气泡圆角
     */
    public ChatConfigManager setRightChatBubbleRadius(double radius) {
        chatConfig.setRightChatBubbleRadius(String.valueOf(radius));
        return this;
    }

    /**
     * 右侧聊天文字颜色
     */
    public ChatConfigManager setRightChatTextColor(int color) {
        String bgColorStr = String.format("%08x", color).toUpperCase().substring(2);
        chatConfig.setRightChatTextColor(bgColorStr);
        return this;
    }
}
