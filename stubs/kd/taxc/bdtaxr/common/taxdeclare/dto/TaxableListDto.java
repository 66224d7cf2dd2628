// 替身：税务基础应用的应税清单行（kd.taxc.bdtaxr.common.taxdeclare.dto.TaxableListDto）
package kd.taxc.bdtaxr.common.taxdeclare.dto;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaxableListDto {
    /** 未缴款 */
    public static final String PAYSTATUS_WJK = "unpaid";
    /** 申报表未编制 */
    public static final String DECLARESTATUS_WBZ = "unprepared";
    /** 底稿未编制 */
    public static final String DRAFTSTATUS_WBZ = "unprepared";
    /** 底稿无需编制 */
    public static final String DRAFTSTATUS_WXBZ = "noneed";

    private Long org;
    private Date skssqq;
    private Date skssqz;
    private String templatetype;
    private Long taxcatetory;
    private String sbbcategory;
    private String dgcategory;
    private Date month;
    private String paystatus;
    private String declarestatus;
    private String draftstatus;
    private Long taxationsys;
    private Long taxareagroup;
    private String draftNo;
    private String sbbno;
    private Long taxauthority;

    /** 字段名 -> 字段值 */
    public Map<String, Object> transformToMap() {
        Map<String, Object> map = new HashMap<>();
        try {
            for (Field field : TaxableListDto.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    map.put(field.getName(), field.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    public Long getOrg() {
        return org;
    }

    public void setOrg(Long org) {
        this.org = org;
    }

    public Date getSkssqq() {
        return skssqq;
    }

    public void setSkssqq(Date skssqq) {
        this.skssqq = skssqq;
    }

    public Date getSkssqz() {
        return skssqz;
    }

    public void setSkssqz(Date skssqz) {
        this.skssqz = skssqz;
    }

    public String getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public void setTaxcatetory(Long taxcatetory) {
        this.taxcatetory = taxcatetory;
    }

    public void setSbbcategory(String sbbcategory) {
        this.sbbcategory = sbbcategory;
    }

    public void setDgcategory(String dgcategory) {
        this.dgcategory = dgcategory;
    }

    public void setMonth(Date month) {
        this.month = month;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setDeclarestatus(String declarestatus) {
        this.declarestatus = declarestatus;
    }

    public void setDraftstatus(String draftstatus) {
        this.draftstatus = draftstatus;
    }

    public void setTaxationsys(Long taxationsys) {
        this.taxationsys = taxationsys;
    }

    public void setTaxareagroup(Long taxareagroup) {
        this.taxareagroup = taxareagroup;
    }

    public void setDraftNo(String draftNo) {
        this.draftNo = draftNo;
    }

    public void setSbbno(String sbbno) {
        this.sbbno = sbbno;
    }

    public void setTaxauthority(Long taxauthority) {
        this.taxauthority = taxauthority;
    }
}
