/*
 * Binds a material collection or a single managed material to a list row and connects the row's
 * action button to any downloads in progress. Both bind methods first reset the row. They then
 * look up running downloaders in DownloadManager and finished parts through the effect database,
 * adding up bytes already on disk or received. When something is still running, they create a
 * CollectionDownloadCallback or MaterialDownloadCallback on this holder, seed it with those totals
 * and register it on every running downloader, so later progress lands on this row. Otherwise they
 * set the final button look directly.
 */
package com.youku.meidian.customUi.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.bean.MaterialCollectionBean;
import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.config.ImageOptions;
import com.youku.meidian.api.DownloadListener;
import com.youku.meidian.customUi.SubmitProcessButton;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.download.DownloadManager;
import com.youku.meidian.download.MaterialDownloader;
import com.youku.meidian.download.MusicDownloader;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class MaterialViewHolder {
	public ImageView newBadge;
	public TextView multiCountText;
	public TextView sceneText;
	public TextView nameText;
	public ImageView coverImage;

	public ImageView doneIcon;
	public TextView multiBadge;
	public SubmitProcessButton actionButton;

    /**
     * Database access used to tell which materials and music are already available and to read
     * their sizes.
     */
    private EffectDbManager effectDao = ManagerFactory.getInstance().getMaterialManager();

	public MaterialViewHolder(final View view) {
		newBadge = (ImageView) view.findViewById(R.id.material_new_badge);
		multiCountText = (TextView) view.findViewById(R.id.multi_count_text);
		sceneText = (TextView) view.findViewById(R.id.scene_text);
		nameText = (TextView) view.findViewById(R.id.material_name_text);
		coverImage = (ImageView) view.findViewById(R.id.material_cover_image);
		doneIcon = (ImageView) view.findViewById(R.id.done_icon);
		multiBadge = (TextView) view.findViewById(R.id.multi_badge);
		actionButton = (SubmitProcessButton) view.findViewById(R.id.action_button);
	}

	/**
	 * Ids of zero or below load the default template cover instead.
	 */
	public final static Drawable loadDrawable(int resourceId) {
		if (resourceId <= 0) {
            return MDApplication.appContext.getResources().getDrawable(R.drawable.default_template_cover);
        }
		return MDApplication.appContext.getResources().getDrawable(resourceId);
	}

	public final void bindCollection(MaterialCollectionBean materialCollection,
			MaterialViewHolder holder) {
		if (materialCollection != null) {
			String name = materialCollection.getName();

			holder.nameText.setText(name == null ? "" : name);
			holder.actionButton.setEnabled(true);
			holder.actionButton.setBackgroundCompat(loadDrawable(R.drawable._button_material));
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.doneIcon.setVisibility(View.GONE);
			holder.actionButton.setText("");
			holder.actionButton.setProgress(0);

			String coverUrl = materialCollection.getCover();
			if (coverUrl != null) {
				ImageLoader.getInstance().displayImage(coverUrl, holder.coverImage,
						ImageOptions.collectionCoverOptions());
			}

			// Shows the new badge only when the collection is flagged new and its first sub id has
			// no current material order in the database.
			boolean isNew = materialCollection.getIs_new() == 1
					&& materialCollection != null
					&& materialCollection.getSub_ids() != null
					&& !materialCollection.getSub_ids().isEmpty()
					&& effectDao.findCurrentMaterialOrder(materialCollection
							.getSub_ids().get(0)) == null;
			if (isNew) {
				ViewUtils.show(holder.newBadge);
			} else {
				ViewUtils.hide(holder.newBadge);
			}

			// More than one sub id marks a multi-template collection and shows its count through
			// the multi_template_format string.
			if (materialCollection.getSub_ids() != null
					&& materialCollection.getSub_ids().size() > 1) {
				ViewUtils.show(holder.multiBadge);
				ViewUtils.show(holder.multiCountText);
				holder.multiCountText.setText(String.format(MDApplication.appContext.getString(
						R.string.multi_template_format),
                        materialCollection.getSub_ids().size()));
			} else {
				ViewUtils.hide(holder.multiBadge);
				ViewUtils.hide(holder.multiCountText);
			}

            if (materialCollection.getScene() != null) {
                Resources res = MDApplication.appContext.getResources();
                String format = res.getString(R.string.media_scene_item_title);
                holder.sceneText.setText(String.format(format, materialCollection.getScene()));
                ViewUtils.show(holder.sceneText);
            } else {
                ViewUtils.hide(holder.sceneText);
            }

			// Free or already bought collections go through the download checks; otherwise the
			// button shows the currency sign and the price.
			if (materialCollection.getPrice() == 0
					|| materialCollection.getBuyed() == 1) {
				// Counts parts already finished: available materials and their available music.
				int videoDownloads = 0;
				List<Long> subIds = materialCollection.getSub_ids() != null
						? materialCollection.getSub_ids() : new ArrayList<Long>();
				// Starts at one task per sub id; each material with music adds one more task
				// below.
				int totalDownloadTasks = subIds.size();

				int downloadedBytes = 0;
				List<MaterialDownloader> videoCallbacks = new ArrayList<MaterialDownloader>();
				List<MusicDownloader> musicCallbacks = new ArrayList<MusicDownloader>();

				DownloadManager downloadManager = DownloadManager
						.getInstance();
				// For each sub id a running MaterialDownloader comes first. Otherwise a material
				// already in the database counts as finished, and so does its music when
				// available. Music still downloading is collected for the listener without adding
				// bytes.
				for (Long materialOrder : subIds) {
					DownloadListener downloadCallback = downloadManager
							.getMaterialCallback(materialOrder);
					if (downloadCallback != null
							&& downloadCallback instanceof MaterialDownloader) {
						videoCallbacks.add((MaterialDownloader) downloadCallback);
						downloadedBytes += ((MaterialDownloader) downloadCallback)
								.getLastBytes();
					} else if (effectDao
							.isMaterialAvailable(materialOrder)) {
						videoDownloads += 1;

						Material material = effectDao
								.getMaterial(materialOrder);
						downloadedBytes += material.getZipSize();

						if (material.getMusic_id() != null) {
							totalDownloadTasks += 1;
							if (!effectDao
									.isMusicAvailable(material.getMusic_id())) {
								DownloadListener musicCallback = downloadManager
										.getMusicCallback(material
												.getMusic_id());
								if (musicCallback != null && musicCallback instanceof MusicDownloader) {
									musicCallbacks.add((MusicDownloader) musicCallback);
								}
							} else {
								videoDownloads += 1;
								downloadedBytes += material.getMusic().getZipSize();
							}
						}
					}
				}

				// The music of running materials is counted here, since the first loop checked
				// music only for finished materials. Example: two sub ids, one finished with
				// finished music and one running whose music also runs, give 4 tasks with 2
				// finished, so the callback waits for 2 more reports.
				for (MaterialDownloader videoCallback : videoCallbacks) {
					Music music = videoCallback.getMaterial().getMusic();
					if (music != null) {
						totalDownloadTasks += 1;
						DownloadListener musicCallback = downloadManager
								.getMusicCallback(music.getId());
						if (musicCallback != null && musicCallback instanceof MusicDownloader) {
							downloadedBytes += ((MusicDownloader) musicCallback).getLastBytes();
							musicCallbacks.add((MusicDownloader) musicCallback);
						} else if (effectDao.isMusicAvailable(music.getId())) {
							videoDownloads += 1;
							downloadedBytes += music.getZipSize();
						}
					}
				}

				// Any running part moves the row to the pausing look and hands progress to one
				// shared callback.
				if (videoCallbacks.size() > 0 || musicCallbacks.size() > 0) {
					holder.actionButton
							.setNormalDrawable(R.drawable._button_pausing_dark);
					holder.actionButton.setCompleteDrawable(null);

					CollectionDownloadCallback collectionCallback = new CollectionDownloadCallback(
							this, materialCollection);
					collectionCallback.setDownloadedBytes(downloadedBytes);
					collectionCallback.setTaskCount(totalDownloadTasks);
					// Seeding the finished count lets the callback reach the task count once only
					// the remaining parts have reported.
					collectionCallback.setCompletedCount(videoDownloads);

					for (MaterialDownloader videoCallback : videoCallbacks) {
						videoCallback.setListener(collectionCallback);
					}
					for (MusicDownloader musicCallback : musicCallbacks) {
						musicCallback.setListener(collectionCallback);
					}
				} else {
					// With nothing running, the done icon appears only when every counted task is
					// finished; sub ids that are neither running nor available keep the plain
					// button.
					if (videoDownloads == totalDownloadTasks) {
						ViewUtils.hide(holder.actionButton);
						ViewUtils.show(holder.doneIcon);
						holder.actionButton.setText("");
					} else {
						ViewUtils.show(holder.actionButton);
						ViewUtils.hide(holder.doneIcon);
						holder.actionButton.setBackgroundCompat(loadDrawable(R.drawable._button_material));
						holder.actionButton.setText("");
					}
				}
			} else {
				ViewUtils.show(holder.actionButton);
				ViewUtils.hide(holder.doneIcon);
				holder.actionButton.setBackgroundCompat(loadDrawable(R.drawable._button_material_price));
				holder.actionButton.setText("￥" + materialCollection.getPrice());
			}
		}
	}

	/**
	 * Runs the same reset and lookup as bindCollection for one material id, where the row has at
	 * most one material downloader and one music downloader.
	 */
	public final void bindManager(MaterialManagerBean materialManager,
			MaterialViewHolder holder) {
		if (materialManager != null) {
			String coverUrl = materialManager.getCover();
			if (coverUrl != null) {
				ImageLoader.getInstance().displayImage(coverUrl, holder.coverImage,
						ImageOptions.collectionCoverOptions());
			}

			String name = materialManager.getName();
			holder.nameText.setText(name == null ? "" : name);
			holder.actionButton.setEnabled(true);
			holder.actionButton.setBackgroundCompat(loadDrawable(R.drawable._button_material));
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("");
			holder.actionButton.setProgress(0);
			holder.actionButton.setCompleteDrawable(loadDrawable(R.drawable._button_complete));
			holder.actionButton.setCompleteText("");

			MaterialDownloader materialDownload = null;
			MusicDownloader musicDownload = null;

			DownloadManager downloadManager = DownloadManager.getInstance();
			DownloadListener downloadCallback = downloadManager
					.getMaterialCallback(materialManager.getId());
			if (downloadCallback != null
					&& downloadCallback instanceof MaterialDownloader) {
				materialDownload = (MaterialDownloader) downloadCallback;
			}

			// Set to 1 when the material is running or available, and back to 0 below when its
			// music is neither running nor available.
			int downloadCategory = 0;
			int downloadedBytes = 0;
			// set when the material comes without music
			boolean hasNoMusic = false;

			// The running download's material gives the music id; the music downloader is kept
			// only if it is a MusicDownloader.
			if (materialDownload != null) {
				downloadedBytes += materialDownload.getLastBytes();
				if (materialDownload.getMaterial().getMusic_id() != null) {
					DownloadListener musicCallback = downloadManager
							.getMusicCallback(materialDownload.getMaterial()
									.getMusic_id());

					if (musicCallback != null
							&& musicCallback instanceof MusicDownloader) {
						musicDownload = (MusicDownloader) musicCallback;
					}
				}

				if (materialDownload.getMaterial().getMusic_id() == null) {
					hasNoMusic = true;
				}
				downloadCategory = 1;
			} else if (effectDao.isMaterialAvailable(materialManager
					.getId())) {
				// For an available material its zip size counts as received, and any registered
				// music callback is taken as the music downloader.
				downloadedBytes += effectDao.getMaterial(
						materialManager.getId()).getZipSize();
				Long musicId = effectDao.getMaterial(
						materialManager.getId()).getMusic_id();

				if (musicId != null) {
					musicDownload = (MusicDownloader) downloadManager
							.getMusicCallback(musicId);
				}
				if (musicId == null) {
					hasNoMusic = true;
				}
				downloadCategory = 1;
			}

			// Only when the material has music: bytes come from the running music download or,
			// when the music is already available, from its zip size.
			if (!hasNoMusic) {
				if (musicDownload != null) {
					downloadedBytes += musicDownload.getLastBytes();
				} else if (materialDownload != null) {
					if (effectDao
							.isMusicAvailable(materialDownload.getMaterial()
									.getMusic_id())) {
						downloadedBytes += effectDao.getMusic(
								materialDownload.getMaterial().getMusic_id())
								.getZipSize();
					} else {
						downloadCategory = 0;
					}
				} else {
					if (effectDao.isMaterialAvailable(materialManager
							.getId())
							&& effectDao.isMusicAvailable(effectDao
									.getMaterial(materialManager.getId())
									.getMusic_id())) {
						downloadedBytes += effectDao.getMusic(
								effectDao.getMaterial(
										materialManager.getId()).getMusic_id())
								.getZipSize();
					} else {
						downloadCategory = 0;
					}
				}
			}

			// With nothing running, the button shows the complete drawable when the material and
			// any music are present, and the plain one otherwise.
			if (materialDownload == null && musicDownload == null) {
				if (downloadCategory != 0) {
					holder.actionButton.setNormalText("");
					holder.actionButton.setProgress(0);
					holder.actionButton
							.setBackgroundCompat(loadDrawable(R.drawable._button_complete));
				} else {
					holder.actionButton.setNormalText("");
					holder.actionButton.setProgress(0);
					holder.actionButton
							.setBackgroundCompat(loadDrawable(R.drawable._button_material));
				}
			} else {
				holder.actionButton
						.setNormalDrawable(R.drawable._button_pausing_dark);
				holder.actionButton.setCompleteDrawable(null);
				// The button stays disabled while a download runs.
				holder.actionButton.setEnabled(false);

				MaterialDownloadCallback callback = new MaterialDownloadCallback(
						this);
				callback.setDownloadedBytes(downloadedBytes);

				if (materialDownload != null) {
					materialDownload.setListener(callback);
					callback.setTotalSize(materialDownload.getMaterial()
							.getSize());
				}

				// When both run, the total size is the one set last, taken from the music
				// downloader's material.
				if (musicDownload != null) {
					musicDownload.setListener(callback);
					callback.setTotalSize(musicDownload.getMaterial().getSize());
				}

				// The task count (1 when only one part runs, 2 otherwise) is how many onComplete or
				// onError calls the callback waits for.
				if (hasNoMusic || materialDownload == null
						|| (musicDownload == null && downloadCategory != 0)) {
					// Example: a running material whose music is already available leaves
					// musicDownload null with category 1, so one task. A running material whose
					// music is neither running nor available sets category 0, so two tasks.
					callback.setTaskCount(1);
				} else {
					callback.setTaskCount(2);
				}
			}
		}
	}
}
