/*
 * Holds a player's clan data as strings and turns the numeric clan role code into a rank id and a
 * Chinese rank title. hasFamily decides membership by comparing the id with "0". getRoleId and
 * getRoleName parse familyRoleId against the same three codes (100, 90 and 80), so the two methods
 * must be changed together to stay in step. familyRoleName is a separately stored field that the
 * constructor leaves null.
 */
package com.welnotor.core.model;

/**
 * 家族信息实体类
 */
public class Family {
    /**
     * Id value that marks a player without a clan.
     */
    private static final String EMPTY_FAMILY_ID = "0";

    private String familyId;
    private String familyName;
    private String familyRoleId;
    private String familyRoleName;

    public Family(String familyId, String familyName, String familyRoleId) {
        this.familyId = familyId;
        this.familyName = familyName;
        this.familyRoleId = familyRoleId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyRoleId() {
        return familyRoleId;
    }

    public void setFamilyRoleId(String familyRoleId) {
        this.familyRoleId = familyRoleId;
    }

    public String getFamilyRoleName() {
        return familyRoleName;
    }

    public void setFamilyRoleName(String familyRoleName) {
        this.familyRoleName = familyRoleName;
    }

    // 是否有家族
    public boolean hasFamily() {
        // A null familyId is not equal to "0", so it counts as having a clan.
        return !EMPTY_FAMILY_ID.equals(familyId);
    }

    // 获取家族职位ID
    public String getRoleId() {
        String roleId = "0";

        // A null or non-numeric familyRoleId throws NumberFormatException here; codes other than
        // 100, 90 and 80 fall through to "0", for example a role code of 90 gives "2".
        switch (Integer.valueOf(familyRoleId)) {
            case 100:
                roleId = "1";
                break;

            case 90:
                roleId = "2";
                break;

            case 80:
                roleId = "3";
                break;

            default:
                break;
        }
        return roleId;
    }

    // 获取家族职位名称
    public String getRoleName() {
        String roleName = "家族成员";

        // Uses the same codes as getRoleId; any other number keeps the ordinary-member title.
        switch (Integer.valueOf(familyRoleId)) {
            case 100:
                roleName = "族长";
                break;

            case 90:
                roleName = "副族长";
                break;

            case 80:
                roleName = "长老";
                break;

            default:
                break;
        }
        return roleName;
    }
}
