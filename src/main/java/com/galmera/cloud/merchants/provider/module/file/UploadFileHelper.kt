/*
 * Uploads local files as multipart form requests and turns the server reply into a map from file
 * name to stored path. Each public entry point checks the list first: a null or empty list emits
 * an empty map and makes no network call. Otherwise a private pipeline builds the form, adds the
 * Authorization value as a form field and attaches one part per file under the same field name. It
 * then posts through ApiFile.fileServices and unwraps the data. sortImageByFileName joins the
 * paths back in the caller's file order.
 */
package com.galmera.cloud.merchants.provider.module.file

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.biz.file.ApiFile
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 上传文件帮助类
 */
object UploadFileHelper {
    /**
     * 上传图片到图片服务器并返回地址Map
     * @param files 文件集合
     * @return Flowable<Map<String, String>> fileName--->path
     */
    private fun uploadImageBackListUrl(files: List<File>): Flowable<Map<String, String>> {


        //拼装图片参数体并转换
        return Flowable.just("")
                .map {
                    // This runs inside map, so the builder and the authorization value are created
                    // when the stream is subscribed, and again on each new subscription.
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("Authorization", TokenHelper.getAuthorization())
                }
                .map { builder: MultipartBody.Builder ->
                    Flowable.fromIterable(files).forEach { file: File ->
                        val type = MediaType.run { "image/jpg".toMediaTypeOrNull() }
                        // Every image part is sent with the image/jpg type. The body reads from
                        // the file when the request is written.
                        val body = RequestBody.create(type, file)
                        //添加图片参数
                        builder.addFormDataPart("uploadFile", file.name, body)
                        L.e("--->转换图片为参数体" + file.absolutePath + "   压缩后图片大小:" + FileUtil.formatFileSizeToString(file.length()))
                    }
                    // The parts list holds the Authorization field first, then one uploadFile part
                    // per file in list order. The forEach above runs synchronously, so every part
                    // is added before build.
                    builder.build().parts
                }
                //上传并刷回图片地址
                .flatMap { params: List<MultipartBody.Part> ->
                    L.e("--->提交图片" + params.toString())
                    ApiFile.fileServices.uploadImage(params.toMutableList())
                }
                //上传图片回传
                .map { uploadImageDto: BaseDataModel<MutableMap<String, String>> ->
                    L.e("--->回传" + uploadImageDto.data.values.toString())
                    // Only the data map moves on. Because its keys are file names, two files with
                    // the same name end up as a single entry.
                    return@map uploadImageDto.data
                }
    }


    /**
     * 上传文件到文件服务器并返回地址Map
     * @param files 文件集合
     * @return Flowable<Map<String, String>> fileName--->path
     */
    private fun uploadFileBackListUrl(files: List<File>): Flowable<Map<String, String>> {


        //拼装文件参数体并转换
        return Flowable.just("")
                .map {
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("Authorization", TokenHelper.getAuthorization())
                }
                .map { builder: MultipartBody.Builder ->
                    Flowable.fromIterable(files).forEach { file: File ->
                        val type = MediaType.run { "multipart/form-data".toMediaTypeOrNull() }
                        // This is the same pipeline as the image upload, except that parts use the
                        // multipart/form-data type and the request goes to uploadFile.
                        val body = RequestBody.create(type, file)
                        //添加文件参数
                        builder.addFormDataPart("uploadFile", file.name, body)
                        L.e("--->转换图片为参数体" + file.absolutePath + "   压缩后图片大小:" + FileUtil.formatFileSizeToString(file.length()))
                    }
                    builder.build().parts
                }
                //上传并刷回文件地址
                .flatMap { params: List<MultipartBody.Part> ->
                    L.e("--->提交文件" + params.toString())
                    ApiFile.fileServices.uploadFile(params.toMutableList())
                }
                //上传文件回传
                .map { uploadImageDto: BaseDataModel<MutableMap<String, String>> ->
                    L.e("--->回传文件" + uploadImageDto.data.values.toString())
                    return@map uploadImageDto.data
                }
    }

    /**
     * 按图片列表顺序拼接图片url, 以@分隔
     * @param images 图片文件列表
     * @param map fileName--->path
     * @return 拼接后的url
     */
    fun sortImageByFileName(images: List<File>, map: Map<String, String>): String {
        // Example: files a.jpg, b.jpg and c.jpg with paths p1, p2 and p3 give p1@p2@p3. A single
        // file gives p1 with no separator, and an empty list gives an empty string.
        val pathBuffer = StringBuffer("")
        images.forEachIndexed { index, it ->
            pathBuffer.append(map[it.name])
            if (index < images.size - 1)
                pathBuffer.append("@")

        }
        return pathBuffer.toString()
    }

    /**
     * 上传图片List
     * @param images 文件集合
     * @return Flowable<Map<String, String>>  fileName--->path
     */
    fun uploadImage(images: List<File>?): Flowable<Map<String, String>> {
        // This is true only for a list that is both non-null and non-empty; null and empty lists
        // both take the else branch.
        return if (images?.isEmpty() == false)
            UploadFileHelper.uploadImageBackListUrl(images)

        else
            Flowable.just("")
                    .map { HashMap<String, String>() }

    }

    /**
     * 上传文件List
     * @param images 文件集合
     * @return Flowable<Map<String, String>>  fileName--->path
     */
    fun uploadFile(images: List<File>?): Flowable<Map<String, String>> {
            // Same null-or-empty check as uploadImage, which also yields an empty map without an
            // upload.
            return if (images?.isEmpty() == false)
                UploadFileHelper.uploadFileBackListUrl(images)

            else
                Flowable.just("")
                    .map { HashMap<String, String>() }

    }


    /**
     * 上传图片
     * @param images 图片文件
     * @return Flowable<String>  图片地址, 文件为空时返回空字符串
     */
    fun uploadImage(images: File?): Flowable<String> {
        val imager: MutableList<File> = mutableListOf()
        return if (images != null){
            imager.add(images)
            // Only the first value of the returned map is kept. An empty map from the server makes
            // first() throw, and that reaches the subscriber as an error.
            uploadImage(imager)!!.map { it.values.first() }
        } else {
            Flowable.just("")
        }

    }
}
