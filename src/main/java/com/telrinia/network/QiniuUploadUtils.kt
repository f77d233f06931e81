/*
 * Uploads local image files to Qiniu storage and reports their URLs. Every public entry first
 * fetches upload info (token and storageRoot) from the public API, then puts the file under a
 * random UUID key that keeps its extension, and reports storageRoot + key. Single uploads report
 * straight to the caller's callback or lambdas. A multi upload runs the files one after another:
 * each completion starts the next put and appends to mImageResult. Its outcome is posted through
 * mHandler. The shared instance keeps its fields between calls, so the multi entry resets the
 * position and the results before its chain starts.
 */
package com.telrinia.network

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.util.Log
import com.qiniu.android.storage.UploadManager
import com.telrinia.bean.base.Result
import com.telrinia.bean.file.QiniuUplodaInfo
import com.telrinia.global.BaseApp
import com.telrinia.util.LogUtils
import retrofit.RetrofitError
import java.util.UUID

class QiniuUploadUtils {
    private var mQiniuToken: QiniuUplodaInfo? = null
    /**
     * Index of the next file to put in a multi upload; upload() advances it before each put, so
     * after the last put it equals the list size.
     */
    private var mCurrentPos: Int = 0
    private var mUploadManager: UploadManager? = null
    private var mUploadCallback: MulitUploadCallback? = null

    /**
     * URLs of a multi upload, in list order, each built as storageRoot + key.
     */
    private val mImageResult = ArrayList<String>()

    /**
     * What 0 means: all files are done. What -1 means: one failed. Neither is sent when
     * mUploadCallback is null.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {

        override fun handleMessage(msg: Message) {
            if (mUploadCallback != null) {
                if (msg.what == -1) {
                    mUploadCallback!!.failed()
                } else if (msg.what == 0) {
                    // Passes a copy, as the next multi upload clears the list.
                    mUploadCallback!!.success(ArrayList(mImageResult))
                }
            }
        }
    }

    companion object {

        @JvmStatic
        val instance: QiniuUploadUtils
            get() = InstanceHolder.sQiniuUploadUtils
    }

    private object InstanceHolder {
        internal var sQiniuUploadUtils = QiniuUploadUtils()
    }


    private fun upload(imgPath: List<String>, token: QiniuUplodaInfo) {
        if (mUploadManager == null) {
            mUploadManager = UploadManager()
        }

        // Post-increment: reads the current file, then moves on, e.g. for two paths the first call
        // puts index 0 and leaves mCurrentPos at 1.
        val imagePath = imgPath[mCurrentPos++]
        // The key keeps everything from the last dot, e.g. "/a/photo.jpg" becomes a UUID followed
        // by ".jpg".
        mUploadManager!!.put(imagePath, UUID.randomUUID().toString() + imagePath.substring(imagePath.lastIndexOf(".")), token.token, { key, info, response ->
            if (info.isOK) {
                mImageResult.add(token.storageRoot + key)
                // Each success starts the next put from inside this completion, so files go up one
                // at a time in list order.
                if (mCurrentPos < imgPath.size) {
                    upload(imgPath, token)
                } else {
                    mHandler.sendEmptyMessage(0)
                }
            } else {
                LogUtils.e("upload failed -->$info")
                // A failure ends the chain: later files are not put, and the caller gets failed()
                // without the URLs gathered so far.
                mHandler.sendEmptyMessage(-1)
            }
            Log.i("upload", "$key,\r\n $info,\r\n $response")
        }, null)

    }

    private fun upload(data: QiniuUplodaInfo, imgPath: String, callback: SingleUploadCallback) {
        if (mUploadManager == null) {
            mUploadManager = UploadManager()
        }
        this.mUploadManager!!.put(imgPath, UUID.randomUUID().toString() + imgPath.substring(imgPath.lastIndexOf(".")), data.token, { key, info, response ->
            if (info.isOK) {
                callback.success(data.storageRoot + key)
            } else {
                LogUtils.e("upload failed -->$info")
                callback.failed()
            }
            Log.i("upload", "$key,\r\n $info,\r\n $response")
        }, null)
    }


    /**
     * A null path returns here without calling either callback method.
     */
    fun uplaodQiniu(imgPath: String?, callback: SingleUploadCallback) {
        if (imgPath == null) {
            LogUtils.e("upload imgPath is null")
            return
        }
        ApiClient.getPublicApi().getQiniuUploadInfo(BaseApp.getToken(), object : ApiCallback<QiniuUplodaInfo>() {
            override fun onApiSuccess(data: QiniuUplodaInfo?) {
                upload(data!!, imgPath,callback)
            }

            override fun onApiError(data: Result<*>) {
                super.onApiError(data)
                callback.failed()
            }

            override fun failure(retrofitError: RetrofitError) {
                super.failure(retrofitError)
                callback.failed()
            }
        })
    }


    fun uploadQiniu(imgPath:String?,success: (String)-> Unit,faild:()->Unit){
        if (imgPath == null) {
            LogUtils.e("upload imgPath is null")
            return
        }
        ApiClient.getPublicApi().getQiniuUploadInfo(BaseApp.getToken(), object : ApiCallback<QiniuUplodaInfo>() {
            override fun onApiSuccess(data: QiniuUplodaInfo?) {
                upload(data!!,imgPath,success,faild)
            }

            override fun onApiError(data: Result<*>) {
                super.onApiError(data)
                faild.invoke()
            }

            override fun failure(retrofitError: RetrofitError) {
                super.failure(retrofitError)
                faild.invoke()
            }
        })
    }
    /**
     * Unlike the interface variant, a failure here calls faild without logging.
     */
    private fun upload(data: QiniuUplodaInfo, imgPath: String,callback:(String)-> Unit,faild:()-> Unit){
        if (mUploadManager == null){
            mUploadManager = UploadManager()
        }
        mUploadManager!!.put(imgPath,UUID.randomUUID().toString() + imgPath.substring(imgPath.lastIndexOf(".")), data.token, { key, info, response ->
            if (info.isOK){
                callback.invoke(data.storageRoot + key)
            }else{
                faild.invoke()
            }
            Log.i("upload", "$key,\r\n $info,\r\n $response")
        }, null)
    }

    /**
     * 上传多个图片
     */
    fun uplaodQiniu(imgPath: List<String>?, callback: MulitUploadCallback) {
        if (imgPath == null) {
            LogUtils.e("upload imgPath is null")
            return
        }
        ApiClient.getPublicApi().getQiniuUploadInfo(BaseApp.getToken(), object : ApiCallback<QiniuUplodaInfo>() {
            override fun onApiSuccess(data: QiniuUplodaInfo?) {
                mQiniuToken = data
                mUploadCallback = callback
                // These resets must come before the chain starts, since upload() reads mCurrentPos
                // and the completions append to mImageResult and report to mUploadCallback.
                mCurrentPos = 0
                mImageResult.clear()
                this@QiniuUploadUtils.upload(imgPath, data!!)
            }

            override fun onApiError(data: Result<*>) {
                super.onApiError(data)
                callback.failed()
            }

            override fun failure(retrofitError: RetrofitError) {
                super.failure(retrofitError)
                callback.failed()
            }
        })
    }

    interface SingleUploadCallback {

        fun failed()
        fun success(imgUrl: String)
    }

    interface MulitUploadCallback {
        fun failed()
        fun success(imgUrl: List<String>)
    }
}
