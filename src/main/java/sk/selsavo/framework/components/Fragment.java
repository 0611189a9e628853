/*
 * Maps a type string to text styling: section types set a content size, Bold and Italic set the
 * font style, and the note-like types set a background color with black content.
 */
package sk.selsavo.framework.components;

public class Fragment extends Text {
    private String type;

    public String getType() {
        return type;
    }

    /**
     * The checks are independent and each type matches at most one, so a call applies one style
     * and does not undo what an earlier call set. An unknown type is only stored. type must not be
     * null, since equals is called on it.
     */
    public void setType(String type) {
        this.type = type;
        
        if (type.equals("Section")) { setContentSize(35); }
        if (type.equals("SubSection")) { setContentSize(30); }
        
        if (type.equals("Bold")) { setBold(true); }
        if (type.equals("Italic")) { setItalic(true); }
        
        if (type.equals("Note")) { setBackgroundColor("#FFFABC"); setContentColor("black"); }
        if (type.equals("Information")) { setBackgroundColor("#E6F1FE"); setContentColor("black");    }
        if (type.equals("Notice")) { setBackgroundColor("#ECF9DF"); setContentColor("black");  }
        if (type.equals("Warning")) { setBackgroundColor("#FFE3E0"); setContentColor("black");  }
        if (type.equals("Code")) { setBackgroundColor("#F4F5F6"); setContentColor("black");  }
    }
}
