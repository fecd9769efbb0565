/*
 * Contract for remote calls that start and advance an approval process and upload or download
 * files, each keyed by an application id. Only next carries Spring binding annotations, which mark
 * its arguments as request parameters and a JSON request body.
 */
package com.evvavio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.evvavio.cms.model.ApprovalProcess;
import com.evvavio.file.model.EvvavioAppFile;

import java.net.URISyntaxException;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

public interface IFeignService {
	//启动审批流
	public ApprovalProcess start(String appId, String modelId, String businessId, JSONObject json);
	
	//审批
	public ApprovalProcess next(@RequestParam String appId, @RequestParam String modelId, @RequestParam String businessId, @RequestParam boolean join, @RequestBody JSONObject json);
	
	//上传文件
	public EvvavioAppFile upload(MultipartFile file, String appId, String businessId) throws URISyntaxException;
	
	//文件下载
	public EvvavioAppFile dowload(String appId, String fileId);
}
