/*
 * Shows a paged list of inspection reports for one shop, where tapping a row offers to delete it
 * and, unless the screen is opened in type "1", a footer button adds a new report from gallery
 * images. Adding runs as a chain: the footer button opens the picker, onActivityResult uploads
 * each chosen file, uploadFile gathers the returned URLs, and addReport submits them joined by
 * commas, then reloads the list. The fields pics and picSize hold the state of the current batch
 * between these asynchronous callbacks.
 */
package com.telrinia.ui.activity.goods

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.telrinia.R
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.ReportListBean
import com.telrinia.global.ParamKey
import com.telrinia.network.UploadFileApi
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.adapter.ReportListAdapter
import com.telrinia.util.BaseUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.io.File
import android.content.Context

class ReportListActivity : BaseListActivity() {
    /**
     * Set from the "shopId" extra, which yields -1 when that extra is absent; every page request
     * for the list sends it.
     */
    private var shopId = 0
    /**
     * Count of images picked in the current batch, the target that the upload callbacks compare
     * pics.size against.
     */
    private var picSize = 0
    /**
     * URLs in the order their upload responses arrive, not necessarily the order the images were
     * picked.
     */
    private val pics = ArrayList<String>()

    /**
     * Inflated on first access; the click listener setup reaches it in every case, so it exists
     * even when it is never attached to llFooter.
     */
    private val footer: View by lazy {
        View.inflate(this, R.layout.activity_report_list, null)
    }

    override fun getMAdapter(): ReportListAdapter {
        return mAdapter
    }

    private val mAdapter: ReportListAdapter =
        ReportListAdapter()

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("检验报告", true)
        shopId = intent.getIntExtra("shopId", -1)
        // A null type also differs from "1", so opening without a type shows the footer.
        if ("1" != intent.getStringExtra("type")) {
            llFooter.addView(footer)
        }
        recyclerView.addItemDecoration(divider(1))

        // Any tap on a row goes straight to the delete confirmation for that row's id.
        mAdapter.setOnItemClickListener { _, _, i ->
            del(mAdapter.data[i].id)
        }

        footer.findViewById<Button>(R.id.btn_commit).setOnClickListener {
            commit()
        }
    }

    /**
     * With refresh true the current rows are cleared before the page is appended; otherwise the
     * page is added below the rows already shown, and last_page is handed to loadFinished.
     */
    override fun loadData(refresh: Boolean) {
        RetrofitClient.getInstance().createApi().reportList(shopId, currentPage)
            .compose(RxUtils.io_main())
            .subscribe(object : BaseObjObserver<ReportListBean.DataBeanX>(this) {
                override fun onHandleSuccess(data: ReportListBean.DataBeanX) {
                    if (refresh) {
                        mAdapter.data.clear()
                    }
                    mAdapter.addData(data.data)
                    loadFinished(data.last_page)
                }
            })
    }

    /**
     * "取消" only closes the dialog; "确定" closes it, then deletes and, on success, reloads the list
     * from the start via onRefresh.
     */
    private fun del(id: Int) {
        QMUIDialog.MessageDialogBuilder(this)
            .also {
                it.setTitle("温馨提示")
                it.setMessage("是否删除？")
            }
            .addAction("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                dialog.dismiss()
                RetrofitClient.getInstance().createApi().delReport(id)
                    .compose(RxUtils.io_main())
                    .subscribe(object : BaseObjObserver<Void>(this) {
                        override fun onHandleSuccess(data: Void?) {
                            ToastUtils.showShort("删除成功")
                            onRefresh(smartRefreshView)
                        }
                    })
            }
            .create().show()
    }

    private fun commit() {
        // The request code must match the branch in onActivityResult that handles the picked
        // images.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .isCamera(true)
            .sizeMultiplier(0.5f)
            .enableCrop(false)
            .compress(true)
            .freeStyleCropEnabled(true)
            .forResult(ParamKey.REQUEST_IMAGE)
    }

    /**
     * A cancelled pick or any other request code leaves pics, picSize and the dialog untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ParamKey.REQUEST_IMAGE -> {
                    val selectList = BaseUtils.getImagePath(data)
                    // Set before any upload starts, so every response is checked against the full
                    // batch size.
                    picSize = selectList.size
                    // Start a fresh batch so earlier uploads are not mixed in
                    pics.clear()
                    progressDialog.show()
                    // One separate upload request per selected path.
                    for (i in selectList.indices) {
                        val file = File(selectList[i])
                        uploadFile(file)
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun uploadFile(file: File) {
        UploadFileApi.uploadImage(file, object : StringCallback() {
            // After a failure pics can no longer reach picSize for this batch, so no report is
            // submitted from it.
            override fun onError(call: Call, e: Exception, i: Int) {
                showToastError(e.message)
                dismissProgressDialog()
            }

            override fun onResponse(response: String, i: Int) {
                val uploadResponse = UploadFileApi.getUploadResponse(response)
                // A refused upload gives no URL and ends the batch as a failed one does.
                if (uploadResponse.isEmpty()) {
                    showToastError("上传失败")
                    dismissProgressDialog()
                    return
                }
                // Only the first URL of a response is kept.
                pics.add(uploadResponse[0])
                // Submit the report once every selected image has been uploaded
                if (pics.size == picSize) {
                    // For example, pics ["a", "b"] becomes "a,b," with a trailing comma.
                    var pic = ""
                    for (i in pics.indices) {
                        pic += pics[i] + ","
                    }
                    addReport(pic)
                }
            }
        })
    }

    private fun addReport(pic: String) {
        // The report is submitted with token and the joined URL string; shopId is not sent here.
        RetrofitClient.getInstance().createApi().addReport(token, pic)
            .compose(RxUtils.io_main())
            .subscribe(object : BaseObjObserver<Void>(this) {
                override fun onHandleSuccess(data: Void?) {
                    showToastSuccess("上传成功")
                    // The progress dialog is dismissed once the report is saved, or when saving
                    // fails.
                    onRefresh(smartRefreshView)
                    dismissProgressDialog()
                }

                override fun onHandleError(code: Int, msg: String) {
                    super.onHandleError(code, msg)
                    dismissProgressDialog()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                }
            })
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun starts(context: Context, type: String?, shopId: Int) {
            val intent = Intent(context, ReportListActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
