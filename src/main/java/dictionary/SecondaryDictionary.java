/*
 * A SubstitutionDictionary under its own type name, adding no behavior.
 */
package dictionary;

public class SecondaryDictionary extends SubstitutionDictionary {

    public SecondaryDictionary(String language) {
        super(language);
    }
}
