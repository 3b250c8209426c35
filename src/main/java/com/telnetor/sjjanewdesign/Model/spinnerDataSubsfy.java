package com.telnetor.sjjanewdesign.Model;

/**
 * A fixed spinner choice: an id sent to the server and a label shown to the user. Not parsed from
 * JSON.
 */
public class spinnerDataSubsfy {

    private String id;
    private String label;

    public spinnerDataSubsfy(String id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Returns the id that is sent to the server; the label is reached only through toString.
     */
    public String get_id() {
        return id;
    }

    /**
     * The label is what an ArrayAdapter shows for this item.
     */
    @Override
    public String toString()
    {
        return label;
    }
}
