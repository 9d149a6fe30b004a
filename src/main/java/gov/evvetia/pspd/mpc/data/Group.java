/*
 * Holds a group's id, name, color and display order in public fields, with a getter and setter for
 * each.
 */
package gov.evvetia.pspd.mpc.data;

public class Group {
    public long groupId;
    public String groupName;
    public int groupColor;
    public int displayOrder;

    /**
     * Sets only id, name and color; displayOrder stays 0 until setDisplayOrder is called.
     */
    public Group(long groupId, String groupName, int groupColor) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupColor = groupColor;
    }

    public Group(){}

    public long getGroupId()  { return groupId; }
    public String getGroupName()  { return groupName; }
    public int getGroupColor()  { return groupColor; }
    public void setGroupId(long id) { this.groupId = id; }
    public void setGroupName(String name) { this.groupName = name; }
    public void setGroupColor(int color) { this.groupColor = color; }
    public void setDisplayOrder(int displayOrder){ this.displayOrder = displayOrder; }
    public int getDisplayOrder(){ return displayOrder; }
}
