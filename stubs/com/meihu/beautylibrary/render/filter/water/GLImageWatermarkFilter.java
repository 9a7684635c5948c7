/*
 * Stand-in for the Meihu beauty SDK's watermark filter (com.meihu.beautylibrary), a licensed renderer:
 * not rebuilt; only the rectangle type the app passes.
 */
package com.meihu.beautylibrary.render.filter.water;

public class GLImageWatermarkFilter {
    public static class CGRect {
        public CGRect(float x, float y, float width, float height, float rotation) {
        }
    }
}
