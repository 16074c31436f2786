/*
 * Transaction body for UserRepository.saveUsers. It marks each user with data type 1 and inserts
 * or replaces it through the shared static DAO, changing the User objects passed in.
 */
package com.youku.meidian.data.user;

import com.youku.meidian.greendao.User;

import java.util.List;

final class UserSaveTask implements Runnable {

	private UserRepository repository;
	private List<User> users;
	private int dataType = 1;

	UserSaveTask(UserRepository userRepository, List<User> users) {
		repository = userRepository;
		this.users = users;
		this.dataType = 1;
	}

	@Override
	public final void run() {
		for (int i = 0; i < users.size(); i++) {
			User user = (User) users.get(i);
			user.setData_type(dataType);
			UserRepository.userDao.insertOrReplace(user);
		}
	}
}
