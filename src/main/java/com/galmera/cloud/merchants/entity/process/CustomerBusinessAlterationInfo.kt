/*
 * Records a customer's business licence change by pairing each current licence value (scope, legal
 * person, address, capital, credit code, attachment IDs) with its earlier value under a pre
 * prefix. Nothing in the class assigns values after construction, because the var fields have
 * private setters and the rest are val.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

//变更信息
class CustomerBusinessAlterationInfo : Serializable {
    var id: Long? = null
        private set
    /**
     * Unlike the vars, which start null, these val fields start at 0. An absent value therefore
     * reads as 0 rather than null, and code cannot reassign it.
     */
    val customerId: Long? = 0
    val businessInfoId: Long? = 0
    var businessAccessory: String? = null      //营业执照的电子证照 IDs
        private set
    var businessName: String? = null           //营业执照-经营范围
        private set
    /**
     * The default 0 is neither 1 nor 2, the two values the comment lists.
     */
    val businessNature: Int? = 0             //营业执照-经营期限属性(1 非长期1，2 长期)
    var certificateAccessory: String? = null   //营业执照的电子证照IDs
        private set
    var creator: String? = null                //创建者
        private set
    var creatorName: String? = null            //创建者名称
        private set
    var creatorNo: String? = null              //创建者工号
        private set
    val establishDate: Long? = 0             //营业执照-成立日期
    var legalAccessory: String? = null         //营业执照的电子证照IDs
        private set
    var legalPerson: String? = null            //营业执照-法人名称
        private set
    var modifier: String? = null               //修改人
        private set
    var personLiable: String? = null           //营业执照-负责人
        private set
    var preBusinessAccessory: String? = null   //营业执照的电子证照 IDs
        private set
    var preBusinessName: String? = null        //营业执照-经营范围
        private set
    val preBusinessNature: Int? = 0          //营业执照-经营期限属性(1 非长期1，2 长期)
    var preCertificateAccessory: String? = null//变更信息-上次营业执照对应的电子证照IDs
        private set
    val preEstablishDate: Long? = 0          //营业执照-成立日期
    var preLegalAccessory: String? = null      //变更信息-上次法人身份证的对应的电子证照IDs
        private set
    var preLegalPerson: String? = null         //变更信息-上次法人名称
        private set
    var preRegisteredAdress: String? = null    //营业执照-注册地址
        private set
    var preRegisteredCapital: Double? = null  //营业执照-注册资本
        private set
    var preThreeCertificatesCode: String? = null//营业执照-统一社会信用代码
        private set
    var processInstanceId: String? = null      //基础信息：客户流转车流 Id
        private set
    var registeredAdress: String? = null       //营业执照-注册地址
        private set
    /**
     * This defaults to 0.0 while preRegisteredCapital defaults to null, so an unfilled object
     * compares 0.0 against null.
     */
    val registeredCapital: Double? = 0.0     //营业执照-注册资本
    var threeCertificatesCode: String? = null  //营业执照-统一社会信用代码
        private set
    val changeTime: Long? = 0                //变更信息-变更时间 时间类型
    /**
     * With the default 0, an unfilled object reads as normal under the comment's 0/1 scheme.
     */
    val status: Int? = 0                     //状态（0正常，1删除）
    val createTime: Long? = 0                //创建时间
    val modifyTime: Long? = 0                //修改时间
}
