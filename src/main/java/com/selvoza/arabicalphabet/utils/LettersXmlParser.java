/*
 * Loads the letter shapes from the "formes.xml" asset into a Letters object graph with XStream and
 * hands out one shared instance. The constructor maps each XML element name to a form or item
 * class, marks which fields come from attributes, and then deserializes the whole stream.
 * getLetters builds that parser once and caches it in a static field, so every caller gets the
 * same Letters object and level changes made on it are seen everywhere.
 */
package com.selvoza.arabicalphabet.utils;

import android.content.Context;

import com.selvoza.arabicalphabet.Items.Damma;
import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Fatha;
import com.selvoza.arabicalphabet.Items.Kasra;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.Items.Sokoun;
import com.selvoza.arabicalphabet.forms.Dots;
import com.selvoza.arabicalphabet.forms.Letter;
import com.selvoza.arabicalphabet.forms.Letters;
import com.selvoza.arabicalphabet.forms.Path;
import com.selvoza.arabicalphabet.forms.Points;
import com.selvoza.arabicalphabet.forms.Shakl;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

public class LettersXmlParser {
    private Letters mLetters;
    private static LettersXmlParser sParser;

    public LettersXmlParser(InputStream inputStream){

        XStream xStream = new XStream();

        // Coordinates and brush size are read from attributes of the element, such as x, y and
        // broshsize on a point element, rather than from child elements.
        xStream.alias("point", Point.class);
        xStream.useAttributeFor(Point.class, "x");
        xStream.useAttributeFor(Point.class, "y");
        xStream.useAttributeFor(Point.class, "broshsize");

        xStream.alias("dot", Dot.class);
        xStream.useAttributeFor(Dot.class, "x");
        xStream.useAttributeFor(Dot.class, "y");
        xStream.useAttributeFor(Dot.class, "broshsize");

        xStream.alias("dots", Dots.class);
        // An implicit collection lets child elements sit directly inside their parent with no
        // wrapping list element; each child dot is added to mDotItems.
        xStream.addImplicitCollection(Dots.class, "mDotItems");

        xStream.alias("points", Points.class);
        xStream.addImplicitCollection(Points.class, "mPointItems");

        xStream.alias("path", Path.class);
        xStream.useAttributeFor(Path.class, "preview");
        xStream.useAttributeFor(Path.class, "assist");
        xStream.useAttributeFor(Path.class, "manual");
        xStream.addImplicitCollection(Path.class, "mPointsItems");

        xStream.alias("fatha", Fatha.class);
        xStream.useAttributeFor(Fatha.class, "x");
        xStream.useAttributeFor(Fatha.class, "y");

        xStream.alias("damma", Damma.class);
        xStream.useAttributeFor(Damma.class, "x");
        xStream.useAttributeFor(Damma.class, "y");

        xStream.alias("kasra", Kasra.class);
        xStream.useAttributeFor(Kasra.class, "x");
        xStream.useAttributeFor(Kasra.class, "y");

        xStream.alias("sokoun", Sokoun.class);
        xStream.useAttributeFor(Sokoun.class, "x");
        xStream.useAttributeFor(Sokoun.class, "y");

        xStream.alias("shakl", Shakl.class);

        xStream.alias("letter", Letter.class);
        xStream.useAttributeFor(Letter.class, "num");

        xStream.alias("letters", Letters.class);
        xStream.addImplicitCollection(Letters.class, "mLetterItems");

        // Deserialization happens inside the constructor, so all alias and attribute rules above
        // must be registered before this call.
        mLetters = (Letters) xStream.fromXML(inputStream);
    }

    public static Letters getLetters(Context context){
        // Only the first call reads and parses the asset; the context passed to later calls is not
        // used.
        if(sParser == null){
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open("formes.xml");
            } catch (IOException e) {
                e.printStackTrace();
            }
            sParser = new LettersXmlParser(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sParser.mLetters;
    }
}
