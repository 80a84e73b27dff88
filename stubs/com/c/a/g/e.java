// Small replacement for the image loader's request options: a placeholder and a bitmap transformation.
package com.c.a.g;

import jp.a.a.a.b_2;

public class e {
    /** Drawable shown when the source is null; 0 for none. */
    public int placeholder;
    /** Applied to a bitmap source; null for none. */
    public b_2 transformation;

    /** Options that apply transformation. */
    public static e a(b_2 transformation) {
        e options = new e();
        options.transformation = transformation;
        return options;
    }

    /** Sets the placeholder drawable. */
    public e a(int placeholderRes) {
        this.placeholder = placeholderRes;
        return this;
    }

    /** Finishes the options: returns them as they are. */
    public e i() {
        return this;
    }
}
