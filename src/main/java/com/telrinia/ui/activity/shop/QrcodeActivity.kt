/*
 * Shows a QR code for one shop. start passes the shop id as the "shopId" extra. initUI builds text
 * from that id and sets the bitmap from BaseUtils.generaterQrCodeImage on the square image view.
 */
package com.telrinia.ui.activity.shop

import android.content.Context
import android.content.Intent
import com.telrinia.R
import com.telrinia.base.BaseActivity
import com.telrinia.util.BaseUtils
import com.telrinia.util.SquareImageView

class QrcodeActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_qrcode
    override fun hasActionBar() = true
    /**
     * -1 marks a launch without the "shopId" extra, which initUI checks.
     */
    private val shopId by lazy { intent.getIntExtra("shopId", -1) }

    override fun initUI() {
        setToolbar("收货二维码", true)
        if (shopId == -1){
            showToastError("店铺不存在")
            finish()
        }
        val qrCode = findViewById<SquareImageView>(R.id.qr_code)
        // The encoded text is the id followed by a fixed suffix. For example, shop 12 gives "12-"
        // plus that suffix.
        var info = "$shopId-收菜二维码"
        qrCode.setImageBitmap(BaseUtils.generaterQrCodeImage(info))
    }

    companion object{
        fun start(context: Context, shopId: Int) {
            val starter = Intent(context, QrcodeActivity::class.java)
            starter.putExtra("shopId", shopId)
            context.startActivity(starter)
        }
    }

}
