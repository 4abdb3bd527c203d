/*
 * Holds the details of an error reported by a web service: an integer code, a description, a name
 * and an integer severity. Every field can be read and changed through its getter and setter, so
 * an instance is mutable and may be filled either field by field or all at once.
 */
package com.mathworks.login;

public class WebServiceError {
    private int iCode;
    private String iDescription;
    private String iName;
    private int iSeverity;

    public WebServiceError(){
        super();
    }

    /**
     * Sets all four fields by calling the public setters rather than assigning the fields
     * directly.
     */
    public WebServiceError(int aCode, String aDescription, String aName, int aSeverity){
        super();
        setCode(aCode);
        setDescription(aDescription);
        setName(aName);
        setSeverity(aSeverity);

    }

    public void setCode(int aCode) {
        this.iCode = aCode;
    }

    public int getCode() {
        return iCode;
    }

    public void setDescription(String aDescription) {
        this.iDescription = aDescription;
    }

    public String getDescription() {
        return iDescription;
    }

    public void setName(String aName) {
        this.iName = aName;
    }

    public String getName() {
        return iName;
    }

    public void setSeverity(int aSeverity) {
        this.iSeverity = aSeverity;
    }

    public int getSeverity() {
        return iSeverity;
    }
}
