/*
 * A contract type's name with a checked flag that the screen toggles to mark the choice.
 */
package com.obrara.benben.ui.bean;

public class ContractTypeBean {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
