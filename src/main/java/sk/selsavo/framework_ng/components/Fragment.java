package sk.selsavo.framework_ng.components;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.helpers.Helper;

/**
 * A Fragment of the Document - Existing fragment types: Section, SubSection, Text, Bold, Italic, Link, Information, Notice, Note, Warning, Code
 */
public class Fragment extends Text
{
    private String type;

    /**
     * Returns the type of the fragment
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the type of the fragment - Existing fragment types: Section, SubSection, Text, Bold, Italic, Link, Information, Notice, Note, Warning, Code
     */
    public void setType(String type)
    {
        this.type = type;

        // Padding and bottom margin are reset on every call. Colour, bold, italic, background and
        // wrapped are not reset, so they carry over from an earlier type.
        paddingHorizontal = 0;
        paddingVertical = 15;
        setMarginBottom(Helper.dpToPx(10));

        // Section
        if (type.equals("Section"))
        {
            setBold(true);
            setContentSize(25);
            setContentColor("yellow");
        }

        // Subsection
        else if (type.equals("SubSection"))
        {
            setBold(true);
            setContentSize(20);
            setContentColor("yellow");
        }

        // Text
        else if (type.equals("Text"))
        {
            paddingVertical = 0;
        }

        // Bold
        else if (type.equals("Bold"))
        {
            setContent(getContent());
            setBold(true);
            paddingVertical = 0;
        }

        // Italic
        else if (type.equals("Italic"))
        {
            setContent(getContent());
            setItalic(true);
            paddingVertical = 0;
        }

        // Note
        else if (type.equals("Note"))
        {
            paddingHorizontal = 25;
            paddingVertical = 25;
            setBackgroundId(R.drawable.bubble_yellow);
            setContentColor("black");
        }

        // Information
        else if (type.equals("Information"))
        {
            paddingHorizontal = 25;
            paddingVertical = 25;
            setBackgroundId(R.drawable.bubble_blue);
            setContentColor("black");
        }

        // Notice
        else if (type.equals("Notice"))
        {
            paddingHorizontal = 25;
            paddingVertical = 25;
            setBackgroundId(R.drawable.bubble_green);
            setContentColor("black");
        }

        // Warning
        else if (type.equals("Warning"))
        {
            paddingHorizontal = 25;
            paddingVertical = 25;
            setBackgroundId(R.drawable.bubble_red);
            setContentColor("black");
        }

        // Code
        else if (type.equals("Code"))
        {
            paddingHorizontal = 25;
            paddingVertical = 25;
            setBackgroundId(R.drawable.bubble);
            setContentColor("black");
        }

        // Link
        else if (type.equals("Link"))
        {
            paddingHorizontal = 25;
            paddingVertical = 25;
            setBackgroundId(R.drawable.bubble);
            // Link is the only type that sets wrapped.
            wrapped = true;
            setContentColor("black");
        }
    }
}
