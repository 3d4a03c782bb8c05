/*
 * Serves the bank list as select options. listOptions loads every bank through BankService, and
 * buildOptions turns each one into a value/name pair. The result is wrapped in ListResponse inside
 * a success ApiResponse.
 */
package com.garnotor.commision.web.api.bank;

import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.ListResponse;
import com.garnotor.commision.web.base.SelectOptionPair;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/bank")
public class BankApi {

    @Autowired
    private BankService bankService;

    @RequestMapping("/list_options")
    @ResponseBody
    public ApiResponse<ListResponse<SelectOptionPair>> listOptions() {
        List<BankDO> bankDOList = bankService.listAll();
        return ApiResponse.succ(ListResponse.of(buildOptions(bankDOList)));
    }

    /**
     * Keeps the order the service returned. Each option's value is the bank id and its name is the
     * bank name. An empty list gives an empty option list.
     */
    private List<SelectOptionPair> buildOptions(List<BankDO> bankOptionList) {
        return bankOptionList.stream()
                .map(b -> new SelectOptionPair().setValue(b.getId()).setName(b.getName()))
                .collect(Collectors.toList());
    }
}
