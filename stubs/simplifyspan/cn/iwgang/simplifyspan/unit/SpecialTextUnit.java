// Stand-in for SimplifySpan (not available here): written from the app's calls.
package cn.iwgang.simplifyspan.unit;

/** A piece of text with an optional colour and an optional click action. */
public class SpecialTextUnit {
    private final String text;
    private Integer textColor;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public SpecialTextUnit setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        this.clickableUnit = clickableUnit;
        return this;
    }

    public String getText() {
        return text;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public SpecialClickableUnit getClickableUnit() {
        return clickableUnit;
    }
}
