/*
 * Deprecated record of a late-charge reduction in which every data field is paired with a boolean
 * update flag. Each value setter stores its argument and also sets that field's flag to true. The
 * flags start false, so they show which fields were assigned since the object was created or since
 * a flag was cleared with its setUpdate method. The getUpdate methods read the flags and do not
 * depend on the current value.
 */
package com.galmera.cloud.merchants.process.entity.vo;

import java.util.Date;

@Deprecated
public class LateChargesReduce {
    /**业务id
     */
    private Long businessId;

    /**
     * Like every value field here, this has a companion update flag, declared below its accessors.
     */
    private Long companyId;

    public Long getCompanyId()
    {
        return companyId;
    }

    public boolean getUpdateCompanyId()
    {
        return updateCompanyId;
    }

    /**
     * The flag is raised even when companyId is null, which tells an explicit null apart from a
     * field that was never set.
     */
    public void setCompanyId(Long companyId)
    {
        this.companyId = companyId;
        updateCompanyId = true;
    }

    /**
     * Writes only the flag and leaves the value alone: after setCompanyId(5) then
     * setUpdateCompanyId(false), getCompanyId() still returns 5 but the flag reads false.
     */
    public void setUpdateCompanyId(boolean updateCompanyId)
    {
        this.updateCompanyId = updateCompanyId;
    }

    /**
     * It is false until a setter runs.
     */
    private boolean updateCompanyId;

    private Long projectId;

    public Long getProjectId()
    {
        return projectId;
    }

    public boolean getUpdateProjectId()
    {
        return updateProjectId;
    }

    /**
     * Repeating the same value still sets the flag; no comparison with the old value is made.
     */
    public void setProjectId(Long projectId)
    {
        this.projectId = projectId;
        updateProjectId = true;
    }

    public void setUpdateProjectId(boolean updateProjectId)
    {
        this.updateProjectId = updateProjectId;
    }

    private boolean updateProjectId;
    /**
     * 业务单据类型
     */
    private Integer businessType;

    public Integer getBusinessType()
    {
        return businessType;
    }

    public boolean getUpdateBusinessType()
    {
        return updateBusinessType;
    }

    /**
     * Any Integer is accepted, null included; there is no range check on the type code.
     */
    public void setBusinessType(Integer businessType)
    {
        this.businessType = businessType;
        updateBusinessType = true;
    }

    public void setUpdateBusinessType(boolean updateBusinessType)
    {
        this.updateBusinessType = updateBusinessType;
    }

    private boolean updateBusinessType;


    public Long getBusinessId()
    {
        return businessId;
    }

    public boolean getUpdateBusinessId()
    {
        return updateBusinessId;
    }

    /**
     * This follows the same rule: the value is stored and its flag becomes true.
     */
    public void setBusinessId(Long businessId)
    {
        this.businessId = businessId;
        updateBusinessId = true;
    }

    public void setUpdateBusinessId(boolean updateBusinessId)
    {
        this.updateBusinessId = updateBusinessId;
    }

    private boolean updateBusinessId;
    /**业务单据id
     */
    private Long businessBillId;

    public Long getBusinessBillId()
    {
        return businessBillId;
    }

    public boolean getUpdateBusinessBillId()
    {
        return updateBusinessBillId;
    }

    /**
     * The bill id and its flag are independent of the business id; setting one does not touch the
     * other's flag.
     */
    public void setBusinessBillId(Long businessBillId)
    {
        this.businessBillId = businessBillId;
        updateBusinessBillId = true;
    }

    public void setUpdateBusinessBillId(boolean updateBusinessBillId)
    {
        this.updateBusinessBillId = updateBusinessBillId;
    }

    private boolean updateBusinessBillId;

    public Long getCustomerId()
    {
        return customerId;
    }

    public boolean getUpdateCustomerId()
    {
        return updateCustomerId;
    }

    /**
     * customerId is declared further down, and the order of field declarations does not affect
     * this setter.
     */
    public void setCustomerId(Long customerId)
    {
        this.customerId = customerId;
        updateCustomerId = true;
    }

    public void setUpdateCustomerId(boolean updateCustomerId)
    {
        this.updateCustomerId = updateCustomerId;
    }

    /**
     * Here too the flag is declared above the value it tracks. Placement has no effect on Java
     * default values, so it still starts false.
     */
    private boolean updateCustomerId;
    /**客户Id
     */
    private Long customerId;
    /**费用类型
     */
    private Integer chargesType;

    public Integer getChargesType()
    {
        return chargesType;
    }

    public boolean getUpdateChargesType()
    {
        return updateChargesType;
    }

    /**
     * Storing chargesType sets only updateChargesType, never any other flag.
     */
    public void setChargesType(Integer chargesType)
    {
        this.chargesType = chargesType;
        updateChargesType = true;
    }

    public void setUpdateChargesType(boolean updateChargesType)
    {
        this.updateChargesType = updateChargesType;
    }

    private boolean updateChargesType;


    public Long getDueBillId()
    {
        return dueBillId;
    }

    public boolean getUpdateDueBillId()
    {
        return updateDueBillId;
    }

    /**
     * After setDueBillId(10L), getDueBillId() returns 10 and getUpdateDueBillId() returns true.
     */
    public void setDueBillId(Long dueBillId)
    {
        this.dueBillId = dueBillId;
        updateDueBillId = true;
    }

    public void setUpdateDueBillId(boolean updateDueBillId)
    {
        this.updateDueBillId = updateDueBillId;
    }

    private boolean updateDueBillId;
    /**应收单/坏账id
     */
    private Long dueBillId;
    /** 应收单/坏账单号
     */
    private String dueBillNo;

    public String getDueBillNo()
    {
        return dueBillNo;
    }

    public boolean getUpdateDueBillNo()
    {
        return updateDueBillNo;
    }

    /**
     * Empty strings are stored as given and still raise the flag.
     */
    public void setDueBillNo(String dueBillNo)
    {
        this.dueBillNo = dueBillNo;
        updateDueBillNo = true;
    }

    public void setUpdateDueBillNo(boolean updateDueBillNo)
    {
        this.updateDueBillNo = updateDueBillNo;
    }

    private boolean updateDueBillNo;

    public Integer getStatus()
    {
        return status;
    }

    public boolean getUpdateStatus()
    {
        return updateStatus;
    }

    /**
     * With setStatus(2) then setUpdateStatus(false), the status stays 2 while the flag reads
     * false, so flag and value can diverge on purpose.
     */
    public void setStatus(Integer status)
    {
        this.status = status;
        updateStatus = true;
    }

    /**
     * Passing true marks status as assigned without changing it, so a null status can be flagged.
     */
    public void setUpdateStatus(boolean updateStatus)
    {
        this.updateStatus = updateStatus;
    }

    private boolean updateStatus;
    /**减免单状态
     */
    private Integer status;


    public String getReduceNo()
    {
        return reduceNo;
    }

    public boolean getUpdateReduceNo()
    {
        return updateReduceNo;
    }

    /**
     * The number is stored as given, with no trimming or format check.
     */
    public void setReduceNo(String reduceNo)
    {
        this.reduceNo = reduceNo;
        updateReduceNo = true;
    }

    public void setUpdateReduceNo(boolean updateReduceNo)
    {
        this.updateReduceNo = updateReduceNo;
    }

    private boolean updateReduceNo;
    /**减免单号
     */
    private String reduceNo;

    private String reduceName;

    public String getReduceName()
    {
        return reduceName;
    }

    public boolean getUpdateReduceName()
    {
        return updateReduceName;
    }

    /**
     * reduceName has no descriptive comment of its own but follows the same value-plus-flag
     * pattern.
     */
    public void setReduceName(String reduceName)
    {
        this.reduceName = reduceName;
        updateReduceName = true;
    }

    public void setUpdateReduceName(boolean updateReduceName)
    {
        this.updateReduceName = updateReduceName;
    }

    private boolean updateReduceName;


    public String getReduceReason()
    {
        return reduceReason;
    }

    public boolean getUpdateReduceReason()
    {
        return updateReduceReason;
    }

    /**
     * Only the reference is stored; the flag goes true whatever the text is.
     */
    public void setReduceReason(String reduceReason)
    {
        this.reduceReason = reduceReason;
        updateReduceReason = true;
    }

    public void setUpdateReduceReason(boolean updateReduceReason)
    {
        this.updateReduceReason = updateReduceReason;
    }

    private boolean updateReduceReason;
    /**减免原因
     */
    private String reduceReason;

    public Double getReduceAmount()
    {
        return reduceAmount;
    }

    public boolean getUpdateReduceAmount()
    {
        return updateReduceAmount;
    }

    /**
     * The amount is a boxed Double, so null is allowed and is still flagged as set; no sign or
     * precision handling happens here.
     */
    public void setReduceAmount(Double reduceAmount)
    {
        this.reduceAmount = reduceAmount;
        updateReduceAmount = true;
    }

    public void setUpdateReduceAmount(boolean updateReduceAmount)
    {
        this.updateReduceAmount = updateReduceAmount;
    }

    private boolean updateReduceAmount;

    /**
     * 减免金额
     */
    private Double              reduceAmount;


    public Date getReduceDate()
    {
        return reduceDate;
    }

    public boolean getUpdateReduceDate()
    {
        return updateReduceDate;
    }

    /**
     * The given Date reference is kept as is. Changing that Date later changes this object's value
     * without touching the flag.
     */
    public void setReduceDate(Date reduceDate)
    {
        this.reduceDate = reduceDate;
        updateReduceDate = true;
    }

    public void setUpdateReduceDate(boolean updateReduceDate)
    {
        this.updateReduceDate = updateReduceDate;
    }

    private boolean updateReduceDate;

    /**
     * 减免日期
     */
    private Date                reduceDate;

    /**
     * 减免方式
     */
    private Integer             reduceType;

    public Integer getReduceType()
    {
        return reduceType;
    }


    public boolean getUpdateReduceType()
    {
        return updateReduceType;
    }

    /**
     * reduceType is declared above its accessors, unlike most fields in this class.
     */
    public void setReduceType(Integer reduceType)
    {
        this.reduceType = reduceType;
        updateReduceType = true;
    }

    public void setUpdateReduceType(boolean updateReduceType)
    {
        this.updateReduceType = updateReduceType;
    }

    private boolean updateReduceType;

    private String processInstanceId;

    public String getProcessInstanceId()
    {
        return processInstanceId;
    }

    public boolean getUpdateProcessInstanceId()
    {
        return updateProcessInstanceId;
    }

    /**
     * The process instance id is a String, unlike the Long ids elsewhere in this class, and it is
     * flagged the same way.
     */
    public void setProcessInstanceId(String processInstanceId)
    {
        this.processInstanceId = processInstanceId;
        updateProcessInstanceId = true;
    }

    public void setUpdateProcessInstanceId(boolean updateProcessInstanceId)
    {
        this.updateProcessInstanceId = updateProcessInstanceId;
    }

    private boolean updateProcessInstanceId;

    public Integer      getDeleteFlag        ()
    {
        return deleteFlag;
    }

    public boolean getUpdateDeleteFlag        ()
    {
        return updateDeleteFlag;
    }

    /**
     * deleteFlag is an Integer, not a boolean, so null, 0 and other numbers are all separate
     * stored values.
     */
    public void         setDeleteFlag        (Integer deleteFlag)
    {
        this.deleteFlag = deleteFlag;
        updateDeleteFlag        = true;
    }

    public void         setUpdateDeleteFlag        (boolean updateDeleteFlag)
    {
        this.updateDeleteFlag        = updateDeleteFlag;
    }

    private boolean updateDeleteFlag;

    /**
     * 逻辑删除
     */
    private Integer             deleteFlag;

    public Date getCreateTime()
    {
        return createTime;
    }

    public boolean getUpdateCreateTime()
    {
        return updateCreateTime;
    }

    /**
     * The creation time is set through the same flagged setter as any other field and is never
     * filled in automatically.
     */
    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
        updateCreateTime = true;
    }

    public void setUpdateCreateTime(boolean updateCreateTime)
    {
        this.updateCreateTime = updateCreateTime;
    }

    private boolean updateCreateTime;

    /**
     * 创建时间
     */
    private Date                createTime;

    public String getCreatorName()
    {
        return creatorName;
    }

    public boolean getUpdateCreatorName()
    {
        return updateCreatorName;
    }

    /**
     * The creator name and creator fields each keep their own flag; setting one does not mark the
     * other.
     */
    public void setCreatorName(String creatorName)
    {
        this.creatorName = creatorName;
        updateCreatorName = true;
    }

    public void setUpdateCreatorName(boolean updateCreatorName)
    {
        this.updateCreatorName = updateCreatorName;
    }

    private boolean updateCreatorName;

    /**
     * 创建人姓名
     */
    private String              creatorName;

    public String getCreator()
    {
        return creator;
    }

    public boolean getUpdateCreator()
    {
        return updateCreator;
    }

    /**
     * The flag becomes true even for null.
     */
    public void setCreator(String creator)
    {
        this.creator = creator;
        updateCreator = true;
    }

    public void setUpdateCreator(boolean updateCreator)
    {
        this.updateCreator = updateCreator;
    }

    private boolean updateCreator;

    /**
     * 创建人
     */
    private String              creator;

    public Date getModifyTime()
    {
        return modifyTime;
    }

    public boolean getUpdateModifyTime()
    {
        return updateModifyTime;
    }

    /**
     * Nothing here refreshes modifyTime when other setters run; it changes only through this
     * method.
     */
    public void setModifyTime(Date modifyTime)
    {
        this.modifyTime = modifyTime;
        updateModifyTime = true;
    }

    public void setUpdateModifyTime(boolean updateModifyTime)
    {
        this.updateModifyTime = updateModifyTime;
    }

    private boolean updateModifyTime;

    /**
     * 修改时间
     */
    private Date                modifyTime;

    public String getModifier()
    {
        return modifier;
    }

    public boolean getUpdateModifier()
    {
        return updateModifier;
    }

    /**
     * Like the other setters, this leaves the flags of every other field unchanged.
     */
    public void setModifier(String modifier)
    {
        this.modifier = modifier;
        updateModifier = true;
    }

    /**
     * Clearing this flag does not reset modifier to null.
     */
    public void setUpdateModifier(boolean updateModifier)
    {
        this.updateModifier = updateModifier;
    }

    private boolean updateModifier;

    /**
     * 修改人
     */
    private String              modifier;

}
