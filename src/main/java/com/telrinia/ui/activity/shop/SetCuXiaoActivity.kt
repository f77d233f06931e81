/*
 * Lets a user submit a promotion for one goods item. goodsId comes from the launching intent. The
 * confirm button reads the price and quantity fields at click time and sends them with the token
 * to the goods API. On success, a toast is shown and the screen closes.
 */
package com.telrinia.ui.activity.shop

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.telrinia.R
import com.telrinia.base.BaseActivity
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient

/**
 * 设置促销
 */
class SetCuXiaoActivity : BaseActivity(){

    override fun getLayoutId() = R.layout.activity_set_cu_xiao
    override fun hasActionBar() = true
    /**
     * -1 marks a launch without the "goodsId" extra, which initUI checks.
     */
    private val goodsId by lazy { intent.getIntExtra("goodsId", -1) }

    override fun initUI() {
        setToolbar("设置促销", true)
        if(goodsId == -1){
            showToastError("商品不存在")
            finish()
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val priceEdit = findViewById<EditText>(R.id.et_price)
                // Only the price field is checked for emptiness. The et_num text is sent as it
                // stands, even if empty.
                if (TextUtils.isEmpty(priceEdit.text.toString())) {
                    showToastError("请输入促销价格")
                    return
                }
                // Both fields are passed as raw strings with no number parsing in this code.
                ApiClient.getGoodsApi()
                    .setCuxiao(BaseApp.getToken(), goodsId,
                        findViewById<EditText>(R.id.et_num).text.toString(), findViewById<EditText>(R.id.et_price).text.toString(), object : ApiCallback<Void>(){
                            // The screen closes only in this success callback, so in the code
                            // shown, a request that does not succeed leaves the form open.
                            override fun onApiSuccess(data: Void?) {
                                showToastSuccess("设置成功,等待审核")
                                finish()
                            }
                        })
            }
        })
    }


    companion object{
        /**
         * goodsId is stored under "goodsId", the key the lazy property reads.
         */
        fun start(context: Context, goodsId: Int) {
            val starter = Intent(context, SetCuXiaoActivity::class.java)
            starter.putExtra("goodsId", goodsId)
            context.startActivity(starter)
        }
    }
}
