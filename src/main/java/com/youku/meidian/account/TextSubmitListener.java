package com.youku.meidian.account;

public interface TextSubmitListener {

	void onSubmit(String str);
}
